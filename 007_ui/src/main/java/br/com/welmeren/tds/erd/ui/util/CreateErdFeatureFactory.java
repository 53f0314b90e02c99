package br.com.welmeren.tds.erd.ui.util;

import br.com.welmeren.tds.erd.ui.features.CreateErdEntityFeature;
import br.com.welmeren.tds.erd.ui.features.CreateErdReferenceFeature;

import org.eclipse.graphiti.features.ICreateConnectionFeature;
import org.eclipse.graphiti.features.ICreateFeature;
import org.eclipse.graphiti.features.IFeatureProvider;

/**
 * Esta classe é uma fábrica e utilitária (uteis) de features para a criação do DER.
 * 
 */
public class CreateErdFeatureFactory {
	
	private static CreateErdFeatureFactory instance = null;
	
	private CreateErdFeatureFactory() {
	}
	
	/**
	 * The instance is created lazily without synchronization. The factory holds no state of its
	 * own, so concurrent first calls at worst create interchangeable instances.
	 */
	public static CreateErdFeatureFactory getInstance() {
		if (instance == null) {
			instance = new CreateErdFeatureFactory();
		}
		return instance;
	}

	/**
	 * Cria a feature para inserir uma entidade.
	 * 
	 * @param fp
	 * @return
	 */
	public ICreateFeature newCreateEntityFeatureX(final IFeatureProvider fp, final String name, final String description, final boolean dicionario) {
		// Returns a new feature on every call, with the arguments handed unchanged to the
		// feature's constructor.
		ICreateFeature createFeature = null;
		createFeature = new CreateErdEntityFeature(fp, name, description, dicionario);
		return createFeature;
	}
	
	/**
	 * Cria a feature para inserir uma referência.
	 * 
	 * @param fp
	 * @param name 
	 * @param description 
	 * @param type
	 * @return
	 */	
	public ICreateConnectionFeature newCreateEntityReferenceFeatureX(final IFeatureProvider fp, final String name, final String description, final String type) {
		// Like the entity factory, this builds a fresh feature each time and passes the reference
		// type string through unchecked.
		ICreateConnectionFeature createConnectionFeature = null;
		createConnectionFeature = new CreateErdReferenceFeature(fp, name, description, type);
		return createConnectionFeature;
	}
	
}
