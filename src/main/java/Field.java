import java.awt.Color;

import javax.swing.JButton;

public class Field
{
	JButton button;
	/**
	 * Assigned only by setColorHide, so it is null until init deals colors.
	 */
	private Color colorHide;
	private Color color;
	private int x;
	private int y;
	boolean found; //czy przycisk zostal odgadniety
	boolean postReserve; //czy zaplanowano umiejscowienie kolorow

	//defaultowy konstruktor
	public Field()
	{
		// This constructor leaves button and color null; only Field(i, j) builds a usable cell.
		postReserve = false;

	}

	//parametryczny konstruktor
	public Field(int i, int j)
	{
		button = new JButton("?");
		color = new Color(0xff, 0xff, 0xff);
		// y is the row and x the column.
		this.y = i; //wiersz
		this.x = j; //kolumna
		found = false; //zerowa wartosc
		postReserve = false;
	}

	public Color getColorHide()
	{
		return colorHide;
	}

	public Color getColor()
	{
		return color;
	}
	public void setColorHide(int r, int g, int b)
	{
		colorHide = new Color(r, g, b);
	}
	public void setFound(boolean b)
	{
		found = b;
	}

	public boolean getFound()
	{
		return found;
	}
}
