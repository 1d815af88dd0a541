package net.fenlanix.v2003.excel.util;

/**
 * A picture of a sheet: the file it was written to and its size in points.
 */
public class ShapeInformation {

	private int shapeId;

	private String imageName;

	private int width;

	private int height;

	public ShapeInformation(int shapeId) {
		this.shapeId = shapeId;
	}

	public String getImageName() {
		return imageName;
	}

	public void setImageName(String imageName) {
		this.imageName = imageName;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}
}
