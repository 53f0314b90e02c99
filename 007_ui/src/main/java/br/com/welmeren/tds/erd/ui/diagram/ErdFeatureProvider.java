/*
 * Graphiti feature provider of the ERD editor. It picks a feature by the business object behind a
 * pictogram, an EClass entity or an EReference relation, and falls back to the default provider
 * for anything else. It also lists the palette's create tools, the connection tools for the four
 * cardinalities and the context-menu commands. Every call builds new feature instances, so no
 * feature keeps state from one call to the next.
 */
package br.com.welmeren.tds.erd.ui.diagram;

import br.com.welmeren.tds.erd.ui.Messages;
import br.com.welmeren.tds.erd.ui.StringPool;
import br.com.welmeren.tds.erd.ui.features.AddErdEntityFeature;
import br.com.welmeren.tds.erd.ui.features.AddErdReferenceFeature;
import br.com.welmeren.tds.erd.ui.features.AssociateDiagramErdEntityFeature;
import br.com.welmeren.tds.erd.ui.features.ChangeColorErdEntityFeature;
import br.com.welmeren.tds.erd.ui.features.CreateAttributeFeature;
import br.com.welmeren.tds.erd.ui.features.CreateOtherFeature;
import br.com.welmeren.tds.erd.ui.features.DeleteErdEntityFeature;
import br.com.welmeren.tds.erd.ui.features.DirectEditErdEntityFeature;
import br.com.welmeren.tds.erd.ui.features.LayoutErdEntityFeature;
import br.com.welmeren.tds.erd.ui.features.MoveErdEntityFeature;
import br.com.welmeren.tds.erd.ui.features.ReconnectionErdFeature;
import br.com.welmeren.tds.erd.ui.features.RefreshErdEntityFeature;
import br.com.welmeren.tds.erd.ui.features.RemoveErdEntityFeature;
import br.com.welmeren.tds.erd.ui.features.RemoveErdReferenceFeature;
import br.com.welmeren.tds.erd.ui.features.ResizeErdEntityFeature;
import br.com.welmeren.tds.erd.ui.features.SearchErdReferenceFeature;
import br.com.welmeren.tds.erd.ui.features.ShowAttributeFeature;
import br.com.welmeren.tds.erd.ui.features.UpdateErdEntityFeature;
import br.com.welmeren.tds.erd.ui.features.UpdateErdReferenceFeature;
import br.com.welmeren.tds.erd.ui.util.CreateErdFeatureFactory;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.graphiti.dt.IDiagramTypeProvider;
import org.eclipse.graphiti.features.IAddFeature;
import org.eclipse.graphiti.features.ICreateConnectionFeature;
import org.eclipse.graphiti.features.ICreateFeature;
import org.eclipse.graphiti.features.IDeleteFeature;
import org.eclipse.graphiti.features.IDirectEditingFeature;
import org.eclipse.graphiti.features.ILayoutFeature;
import org.eclipse.graphiti.features.IMoveShapeFeature;
import org.eclipse.graphiti.features.IReconnectionFeature;
import org.eclipse.graphiti.features.IRemoveFeature;
import org.eclipse.graphiti.features.IResizeShapeFeature;
import org.eclipse.graphiti.features.IUpdateFeature;
import org.eclipse.graphiti.features.context.IAddContext;
import org.eclipse.graphiti.features.context.ICustomContext;
import org.eclipse.graphiti.features.context.IDeleteContext;
import org.eclipse.graphiti.features.context.IDirectEditingContext;
import org.eclipse.graphiti.features.context.ILayoutContext;
import org.eclipse.graphiti.features.context.IMoveShapeContext;
import org.eclipse.graphiti.features.context.IReconnectionContext;
import org.eclipse.graphiti.features.context.IRemoveContext;
import org.eclipse.graphiti.features.context.IResizeShapeContext;
import org.eclipse.graphiti.features.context.IUpdateContext;
import org.eclipse.graphiti.features.custom.ICustomFeature;
import org.eclipse.graphiti.mm.pictograms.Diagram;
import org.eclipse.graphiti.ui.features.DefaultFeatureProvider;

/**
 * Hands out the ERD features: entities and references of the data dictionary or typed by the user,
 * title/comment/box shapes, attributes, and the entity commands.
 */
public class ErdFeatureProvider extends DefaultFeatureProvider {

	public ErdFeatureProvider(IDiagramTypeProvider dtp) {
		// The diagram type provider passes itself here; the default provider uses it to reach the
		// diagram and its business objects.
		super(dtp);
	}

	@Override
	public IAddFeature getAddFeature(IAddContext context) {
		// Entities are added as EClass objects and relations as EReference objects, and anything
		// else goes to the default add feature.
		if (context.getNewObject() instanceof EClass) {
			return new AddErdEntityFeature(this);
		}
		if (context.getNewObject() instanceof EReference) {
			return new AddErdReferenceFeature(this);
		}
		return super.getAddFeature(context);
	}

	@Override
	public ICreateFeature[] getCreateFeatures() {
		CreateErdFeatureFactory factory = CreateErdFeatureFactory.getInstance();
		// Palette tools in order: two entity tools from the factory that differ only in the
		// boolean flag, then title, comment and box shapes told apart by their StringPool kind,
		// then the attribute tool, which uses one message for both name and description.
		return new ICreateFeature[] { factory.newCreateEntityFeatureX(this, Messages.FeatureProvider_0, Messages.FeatureProvider_1, false),
				factory.newCreateEntityFeatureX(this, Messages.FeatureProvider_2, Messages.FeatureProvider_3, true),
				new CreateOtherFeature(this, Messages.FeatureProvider_4, Messages.FeatureProvider_5, StringPool.OTHER_TITLE),
				new CreateOtherFeature(this, Messages.FeatureProvider_6, Messages.FeatureProvider_7, StringPool.OTHER_COMMENT),
				new CreateOtherFeature(this, Messages.FeatureProvider_8, Messages.FeatureProvider_9, StringPool.OTHER_BOX),
				new CreateAttributeFeature(this, Messages.AttributeDialog_0, Messages.AttributeDialog_0) };
	}

	@Override
	public ICreateConnectionFeature[] getCreateConnectionFeatures() {
		CreateErdFeatureFactory factory = CreateErdFeatureFactory.getInstance();
		// One connection tool per cardinality, 1:1, 1:N, M:1 and M:N, each passing its StringPool
		// constant to the factory.
		return new ICreateConnectionFeature[] {
				factory.newCreateEntityReferenceFeatureX(this, Messages.FeatureProvider_10, Messages.FeatureProvider_11, StringPool.REFERENCE_1_1),
				factory.newCreateEntityReferenceFeatureX(this, Messages.FeatureProvider_12, Messages.FeatureProvider_13, StringPool.REFERENCE_1_N),
				factory.newCreateEntityReferenceFeatureX(this, Messages.FeatureProvider_14, Messages.FeatureProvider_15, StringPool.REFERENCE_M_1),
				factory.newCreateEntityReferenceFeatureX(this, Messages.FeatureProvider_16, Messages.FeatureProvider_17, StringPool.REFERENCE_M_N) };
	}

	@Override
	public IUpdateFeature getUpdateFeature(IUpdateContext context) {
		// The business object behind the pictogram being updated decides which update feature
		// runs.
		Object bo = getBusinessObjectForPictogramElement(context.getPictogramElement());
		// the diagram links the entities Associate diagram chose, but is no entity shape
		if (bo instanceof EClass && !(context.getPictogramElement() instanceof Diagram)) {
			return new UpdateErdEntityFeature(this);
		}
		// Relations get their own update feature; a diagram, or any other pictogram, goes to the
		// default provider's update feature.
		return bo instanceof EReference ? new UpdateErdReferenceFeature(this) : super.getUpdateFeature(context);
	}

	@Override
	public ILayoutFeature getLayoutFeature(ILayoutContext context) {
		// Layout, move, resize, reconnection, delete and direct editing each return the same ERD
		// feature whatever the context, which leaves to the feature's own can-check whether it
		// applies.
		return new LayoutErdEntityFeature(this);
	}

	@Override
	public IMoveShapeFeature getMoveShapeFeature(IMoveShapeContext context) {
		return new MoveErdEntityFeature(this);
	}

	@Override
	public IResizeShapeFeature getResizeShapeFeature(IResizeShapeContext context) {
		return new ResizeErdEntityFeature(this);
	}

	@Override
	public IReconnectionFeature getReconnectionFeature(IReconnectionContext context) {
		return new ReconnectionErdFeature(this);
	}

	@Override
	public IRemoveFeature getRemoveFeature(IRemoveContext context) {
		// A connection linked to an EReference uses the reference remove feature; every other
		// pictogram uses the entity remove feature.
		if (getBusinessObjectForPictogramElement(context.getPictogramElement()) instanceof EReference) {
			return new RemoveErdReferenceFeature(this);
		}
		return new RemoveErdEntityFeature(this);
	}

	@Override
	public IDeleteFeature getDeleteFeature(IDeleteContext context) {
		// Deleting is handled by the entity feature even for relations, unlike removing above.
		return new DeleteErdEntityFeature(this);
	}

	@Override
	public IDirectEditingFeature getDirectEditingFeature(IDirectEditingContext context) {
		return new DirectEditErdEntityFeature(this);
	}

	@Override
	public ICustomFeature[] getCustomFeatures(ICustomContext context) {
		// Eight commands built for any context: two colour changes told apart by the boolean flag,
		// three attribute views (none, keys only, all), then refresh, search references and
		// associate diagram.
		return new ICustomFeature[] { new ChangeColorErdEntityFeature(this, true), new ChangeColorErdEntityFeature(this, false),
				new ShowAttributeFeature(this, ShowAttributeFeature.NONE), new ShowAttributeFeature(this, ShowAttributeFeature.KEYS),
				new ShowAttributeFeature(this, ShowAttributeFeature.ALL), new RefreshErdEntityFeature(this), new SearchErdReferenceFeature(this),
				new AssociateDiagramErdEntityFeature(this) };
	}
}
