package br.com.welmeren.tds.erd.ui.composite.vo;

/**
 * Position and size of a shape in the diagram.
 */
public class DiagramShapeVO {

	public int xPos;

	public int yPos;

	public int width;

	public int height;

	public DiagramShapeVO(int xPos, int yPos) {
		this.xPos = xPos;
		this.yPos = yPos;
	}

	public DiagramShapeVO(int xPos, int yPos, int width, int height) {
		this(xPos, yPos);
		this.width = width;
		this.height = height;
	}
}
