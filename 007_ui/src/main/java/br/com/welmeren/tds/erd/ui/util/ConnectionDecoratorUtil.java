/*
 * Redraws the end markings of a relationship connection from its reference's annotations. It
 * clears the existing decorators, picks a style from the data-dictionary flag, and then adds text
 * labels or small shapes according to the notation type and the source or target cardinality. In
 * the branch NotationUtil reports as Protheus, one connection gets the name label and both end
 * marks. In every other notation a connection is marked only at the end named by a property stored
 * on it. Shape helpers tag the first decorator they create with a decorator-type property.
 */
package br.com.welmeren.tds.erd.ui.util;

import org.eclipse.emf.ecore.EReference;
import org.eclipse.graphiti.mm.algorithms.Ellipse;
import org.eclipse.graphiti.mm.algorithms.Polyline;
import org.eclipse.graphiti.mm.algorithms.Text;
import org.eclipse.graphiti.mm.algorithms.styles.Style;
import org.eclipse.graphiti.mm.pictograms.Connection;
import org.eclipse.graphiti.mm.pictograms.ConnectionDecorator;
import org.eclipse.graphiti.mm.pictograms.Diagram;
import org.eclipse.graphiti.services.Graphiti;

/**
 * Métodos uteis para criação das conexões do modelo entidade relacionamento.
 * 
 */
public class ConnectionDecoratorUtil {

	// UserDataProperty.
	private static final String ARROW_BALL_FILLED = "ARROW_BALL_FILLED"; //$NON-NLS-1$
	/**
	 * These values are stored with PictogramElementPropertyUtil.setDecoratorType on the first
	 * decorator each shape helper creates; the second decorator of a two-part shape is left
	 * untagged.
	 */
	private static final String ARROW_BALL = "ARROW_BALL"; //$NON-NLS-1$
	private static final String DOUBLE_BAR = "DOUBLE_BAR"; //$NON-NLS-1$
	private static final String CROW_FOOT = "CROW_FOOT"; //$NON-NLS-1$

	private ConnectionDecoratorUtil() {
	}

	/**
	 * Desenha a conexão.
	 * 
	 * @param diagram
	 * @param connection
	 * @param eReference
	 */
	public static void decorate(final Diagram diagram, final Connection connection, final EReference eReference) {
		
		// One style per call, taken from the reference's data-dictionary flag (false when unset),
		// is applied to every decorator added below.
		final Style style = StyleUtil.getStyleForRelation(diagram, AnnotationUtil.isDataDictionary(eReference));
		// Clearing first lets decorate be called again after an annotation change, so the new
		// markings replace the old ones instead of stacking on top of them.
		connection.getConnectionDecorators().clear();
		
		final String notationType = AnnotationUtil.getNotationType(eReference);
		// The name label sits at relative position 0.35, and both end marks go on this same
		// connection.
		if (NotationUtil.isProtheus(notationType)) {
			
			// Nome do relacionamento.
			decoratorText(diagram, connection, eReference.getName(), 0.35, style);
			
			// Cardinalidades.
			String cardinality = AnnotationUtil.getSourceCardinality(eReference);
			// The source end is at relative position 0 and the target end at 1. ONE draws two
			// bars, MANY draws a crow's foot, and any other value, null included, draws nothing.
			if (CardinalityUtil.isOne(cardinality)) {
				decoratorDoubleBar(diagram, connection, 0, style);
			} else if (CardinalityUtil.isMany(cardinality)) {
				decoratorCrowFoot(diagram, connection, 0, style);
			}

			cardinality = AnnotationUtil.getTargetCardinality(eReference);
			if (CardinalityUtil.isOne(cardinality)) {
				decoratorDoubleBar(diagram, connection, 1, style);
			} else if (CardinalityUtil.isMany(cardinality)) {
				decoratorCrowFoot(diagram, connection, 1, style);
			}
			
		} else {

			// Defaults to the start end. If the connection is flagged as neither start nor end,
			// cardinality stays null at position 0: Martin and Chen then show an empty label, and
			// Bachman and Engineering draw nothing.
			double position = 0;
			String cardinality = null;
			
			// Início da conexão (entidade origem).
			if (PictogramElementPropertyUtil.isReferenceStart(connection)) {
				cardinality = AnnotationUtil.getSourceCardinality(eReference);
			} else if (PictogramElementPropertyUtil.isReferenceEnd(connection)) { 		// Fim da conexão (entidade destino).
				position = 1;
				cardinality = AnnotationUtil.getTargetCardinality(eReference);
			}
			
			// Bachman marks only ONE: a filled ball at the start, or a filled ball with an arrow
			// at the end. MANY is left bare.
			if ("BACHMAN".equals(notationType)) { //$NON-NLS-1$
				if (position == 0) {
					if (CardinalityUtil.isOne(cardinality)) {
						decoratorBallFilled(diagram, connection, position, style);
					} else if (CardinalityUtil.isMany(cardinality)) {
						// Sem decoração para cardinalidade N.
					}
				} else {
					if (CardinalityUtil.isOne(cardinality)) {
						decoratorArrowBallFilled(diagram, connection, position, style);
					} else if (CardinalityUtil.isMany(cardinality)) {
						// Sem decoração para cardinalidade N.
					}					
				}					
			} else if ("ENGINEERING".equals(notationType)) { //$NON-NLS-1$
				// Uses the same bars and crow's foot as the Protheus branch, but only at this
				// connection's own end.
				if (CardinalityUtil.isOne(cardinality)) {
					decoratorDoubleBar(diagram, connection, position, style);
				} else if (CardinalityUtil.isMany(cardinality)) {
					decoratorCrowFoot(diagram, connection, position, style);
				}
			} else {
				// Martin e Chen.
				decoratorText(diagram, connection, CardinalityUtil.cardinalityToText(cardinality, notationType), position, style);
			}
		}
	}
	
	private static void decoratorText(final Diagram diagram, final Connection connection, final String value, final double position, final Style style) {
		// The decorator is created active and with a relative location, so position is a fraction
		// of the connection length. The -15,-15 offset moves the text away from the anchor point
		// so it does not sit on the line.
		final ConnectionDecorator cd = Graphiti.getPeCreateService().createConnectionDecorator(connection, true, position, true);
		final Text text = Graphiti.getGaService().createDefaultText(diagram, cd);
		text.setFont(style.getFont());
		text.setForeground(style.getForeground());
		Graphiti.getGaService().setLocation(text, -15, -15);
		text.setValue(value);
	}

	/**
	 * Bolinha preenchida com seta.
	 *  
	 * @param diagram
	 * @param connection
	 * @param position - Posição da decoração da conexão.
	 *                   0 = origem
	 *                   1 = destino        
	 */
	private static void decoratorArrowBallFilled(final Diagram diagram, final Connection connection, final double position, final Style style) {

		// Bolinha preenchida.
		ConnectionDecorator cde = Graphiti.getPeCreateService().createConnectionDecorator(connection, false, position, true);
		// Two decorators share the same position: a 10x10 filled ellipse at the anchor, and a
		// polyline whose points draw two strokes from (-10,0) to (-20,5) and (-20,-5), forming an
		// arrowhead beside the ball.
		PictogramElementPropertyUtil.setDecoratorType(cde, ARROW_BALL_FILLED);
		final Ellipse ellipse = Graphiti.getGaService().createEllipse(cde);
		ellipse.setHeight(10);
		ellipse.setWidth(10);
		ellipse.setX(0);
		ellipse.setY(0);
		ellipse.setForeground(style.getForeground());
		ellipse.setLineWidth(style.getLineWidth());
		ellipse.setFilled(true);
		
		// Seta.
		cde = Graphiti.getPeCreateService().createConnectionDecorator(connection, false, position, true);
		final Polyline polyline = Graphiti.getGaService().createPolyline(cde, 
				new int[] { -10, 0, -20, 5, -10, 0, -20, -5 } );
		polyline.setForeground(style.getForeground());
		polyline.setLineWidth(style.getLineWidth());

	}

	/**
	 * Bolinha preenchida.
	 *  o---------
	 * @param diagram
	 * @param connection
	 * @param position - Posição da decoração da conexão.
	 *                   0 = origem
	 *                   1 = destino        
	 */
	private static void decoratorBallFilled(final Diagram diagram, final Connection connection, final double position, final Style style) {
		
		// Bolinha preenchida.
		final ConnectionDecorator cde = Graphiti.getPeCreateService().createConnectionDecorator(connection, false, position, true);
		// The same filled 10x10 ellipse as the arrow variant, but without the arrow, and tagged
		// ARROW_BALL.
		PictogramElementPropertyUtil.setDecoratorType(cde, ARROW_BALL);
		final Ellipse ellipse = Graphiti.getGaService().createEllipse(cde);
		ellipse.setHeight(10);
		ellipse.setWidth(10);
		ellipse.setX(0);
		ellipse.setY(0);
		ellipse.setForeground(style.getForeground());
		ellipse.setLineWidth(style.getLineWidth());
		ellipse.setFilled(true);
		
	}

	/**
	 * Origem e destino - Duas barras.
	 *  ||---------
	 * @param diagram
	 * @param connection
	 * @param position - Posição da decoração da conexão.
	 *                   0 = origem
	 *                   1 = destino        
	 */
	private static void decoratorDoubleBar(final Diagram diagram, final Connection connection, final double position, final Style style) {
		
		final ConnectionDecorator cde = Graphiti.getPeCreateService().createConnectionDecorator(connection, false, position, true);
		PictogramElementPropertyUtil.setDecoratorType(cde, DOUBLE_BAR);
		
		// The points run along a bar at x=-10 (y from 15 to -15), return to its middle, step to
		// x=-20 and draw a second bar. One polyline thus renders two parallel bars joined by a
		// short segment on the line.
		final Polyline polyline = Graphiti.getGaService().createPolyline(cde,
				new int[] { -10, 0, -10, 15, -10, -15, -10, 0, -20, 0, -20, 15, -20, -15 } );
		polyline.setForeground(style.getForeground());
		polyline.setLineWidth(style.getLineWidth());
					
	}

	/**
	 * Origem e destino - Bolinha e três linhas.
	 * @param diagram
	 * @param connection
	 * @param position - Posição da decoração da conexão.
	 *                   0 = origem
	 *                   1 = destino        
	 */
	private static void decoratorCrowFoot(final Diagram diagram, final Connection connection, final double position, final Style style) {
		
		// Bolinha.
		ConnectionDecorator cde = Graphiti.getPeCreateService().createConnectionDecorator(connection, false, position, true);
		PictogramElementPropertyUtil.setDecoratorType(cde, CROW_FOOT);
		// An open 10x10 circle offset to x=15, plus a second decorator whose polyline runs (-15,0)
		// to (0,15), back to (-15,0), then to (0,-15). That gives two prongs meeting at x=-15, and
		// the connection line itself supplies the third.
		final Ellipse ellipse = Graphiti.getGaService().createEllipse(cde);
		ellipse.setHeight(10);
		ellipse.setWidth(10);
		ellipse.setX(15);
		ellipse.setY(0);
		ellipse.setForeground(style.getForeground());
		ellipse.setLineWidth(style.getLineWidth());
		ellipse.setFilled(false);
		
		// Três linhas.
		cde = Graphiti.getPeCreateService().createConnectionDecorator(connection, false, position, true);
		final Polyline polyline = Graphiti.getGaService().createPolyline(cde, 
				new int[] { -15, 0, 0, 15, -15, 0, 0, -15 } );
		polyline.setForeground(style.getForeground());
		polyline.setLineWidth(style.getLineWidth());
		
	}
	
}
