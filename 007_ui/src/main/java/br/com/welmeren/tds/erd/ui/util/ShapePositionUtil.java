package br.com.welmeren.tds.erd.ui.util;

import br.com.welmeren.tds.erd.ui.composite.vo.DiagramShapeVO;

/**
 * Classe de apoio para posicionamento de elemento grafico
 * 
 */
public class ShapePositionUtil {
	
	/**
	 * Construtor privado pois a classe so tem metodos estaticos
	 */
	private ShapePositionUtil() {		
	}

	/**
	 * Posiciona o new atributo
	 * 
	 * @param representativeEntityPosition - Pictogram of entity for current selection
	 * @param i - sequence number of related attribute
	 * @param entityVO - computed size of entity pictogram
	 * @param attributeVO - computed default size attribute pictogram
	 * 
	 * @return x/y position of new attribute shape
	 */
	public static DiagramShapeVO getAttributePosition(DiagramShapeVO representativeEntityPosition, int i, DiagramShapeVO entityVO, DiagramShapeVO attributeVO) {
		
		// Attributes sit on rings of 12 around the entity centre: indexes 0-11 at radius 150,
		// 12-23 at 225, and so on.
		int radius = 150 + 75 * (i /12);
		
		// Slots are 30 degrees apart, and each outer ring turns a further 5 degrees (integer i/12
		// times PI/36) so its slots do not line up with the inner ring. For example, i = 13 gives
		// 35 degrees.
		double angle =  (2*Math.PI/12)*(i %12) + i/12*Math.PI/36.0;
		
		int x = (int)(radius*Math.cos(angle));
		int y = (int)(radius*Math.sin(angle));
		
		// Subtracting half the attribute size centres the attribute on the ring point instead of
		// putting its corner there.
		return new DiagramShapeVO(representativeEntityPosition.xPos + entityVO.width/2 + x -attributeVO.width/2,  representativeEntityPosition.yPos + entityVO.height/2 + y - attributeVO.height/2);
	}
	
	/**
	 * Posiciona a nova tabela
	 * 
	 * @param representativeEntityPosition - position of the reference shape
	 * @param seqNo - sequence number of related table
	 * 
	 * @return x/y position of new table shape
	 */
	public static DiagramShapeVO getTablePosition(DiagramShapeVO representativeEntityPosition, int seqNo) {
		
		// Tables use larger rings of 12: radius 450, then 600 from seqNo 12.
		int radius = 450 + (150 * (seqNo /12));
		
		// Subtracting PI/2 puts seqNo 0 straight above the reference, since y grows downward,
		// giving offset (0, -450).
		double angle = (2*Math.PI/12) *(seqNo %12) + (seqNo/12* Math.PI /36.0) - Math.PI /2;
		
		return new DiagramShapeVO(
				representativeEntityPosition.xPos + (int)(radius*Math.cos(angle)),
				representativeEntityPosition.yPos + (int)(radius*Math.sin(angle)));
	}
}
