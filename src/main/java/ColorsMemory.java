import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class ColorsMemory extends JPanel implements ActionListener {

	static JMenuBar menuBar;
	JMenu menu, info; //Plik, Info
	JMenuItem menuItem; //Nowa gra
	JMenuItem menuExit;
	JMenuItem menuInfo;
	static final int NW = 4; //liczba kolumn w siatce
	static final int NH = 4; //liczba wierszy w siatce
	/**
	 * Indexed [row][column]; each Field holds its button and its hidden color.
	 */
	static Field[][] field = new Field[NH][NW];
	/**
	 * Index 0 holds the first pick of the current pair and index 1 the second; tmpj holds the
	 * matching columns.
	 */
	static int tmpi[] = new int[2];
	static int tmpj[] = new int[2];
	static boolean showColor = false;
	static boolean press = false;
	/**
	 * Set after a second pick and cleared by ClearField or a new game, so no third card can be
	 * revealed while a pair is showing.
	 */
	static boolean lockClick = false;
	static JFrame frame;
	static int nmove = 0;
	/**
	 * Unmatched cells left: 16 after init, minus 2 per found pair; at 0 ClearField shows the
	 * summary.
	 */
	static int nFields; // ilosc 'niezakrytych' pol na planszy
	static JLabel label = new JLabel("Witaj w Colors Memory!");
	static Timer timer;

	public ColorsMemory() {
		super(new GridBagLayout());
		GridBagLayout g = (GridBagLayout) getLayout();
		GridBagConstraints c = new GridBagConstraints();
		int k = 0;

		menuBar = new JMenuBar();

		// Plik otwarcia menu
		menu = new JMenu("Plik");
		menuBar.add(menu);

		menuBar.add(Box.createHorizontalGlue());

		// Info otwarcia menu
		info = new JMenu("Info");
		info.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
		menuBar.add(info);

		// Menu
		// Nowa gra
		menuItem = new JMenuItem("Nowa Gra", null);
		menuItem.setActionCommand("NewGame");
		menuItem.addActionListener(this);
		menuItem.setToolTipText("Rozpoczyna nowa gre");
		menu.add(menuItem);

		menu.addSeparator();

		menuItem = new JMenuItem("Zakoncz", null);
		menuItem.setActionCommand("Exit");
		menuItem.addActionListener(this);
		menuItem.setToolTipText("Wyjscie z programu");
		menu.add(menuItem);

		// Info
		menuItem = new JMenuItem("O Programie", null);
		menuItem.setActionCommand("About");
		menuItem.addActionListener(this);
		menuItem.setToolTipText("Informacje o programie");
		info.add(menuItem);

		// k numbers the buttons row by row, 0 to 15; actionPerformed walks the grid in the same
		// order to map "colorButton" + k back to field[i][j].
		for (int i = 0; i < NH; i++) {
			for (int j = 0; j < NW; j++) {
				field[i][j] = new Field(i, j);
				field[i][j].button.setActionCommand("colorButton" + k);
				field[i][j].button.addActionListener(this);
				k++;
			}
		}
		init();

		for (int i = 0; i < NH; i++) {
			for (int j = 0; j < NW; j++) {
				field[i][j].button.setPreferredSize(new Dimension(60, 60));
				c.fill = c.HORIZONTAL;
				c.gridx = j;
				c.gridy = i;
				g.setConstraints(field[i][j].button, c);
				field[i][j].button.setBackground(field[i][j].getColor());
				this.add(field[i][j].button);
				field[i][j].button.setFont(new Font("Arial", Font.PLAIN, 40));
			}
		}

		label.setPreferredSize(new Dimension(100, 20));
		c.fill = c.HORIZONTAL;
		c.gridwidth = NW; // rozpietosc polp label'a
		c.gridx = 0;
		// Row NH lies under the grid, and gridwidth NW spans all its columns.
		c.gridy = NH;
		g.setConstraints(label, c);
		this.add(label);

	}

	/**
	 * Deals 8 colors to random cells, two cells each. Every postReserve flag must be false on
	 * entry, or the free-cell search loops forever.
	 */
	private void init() {
		int k = 0;
		Random r = new Random();
		int coli = -1;
		// Each index across the three tables is one color; pairs are matched by RGB, so the
		// columns must stay distinct.
		int[] r1 = { 0x40, 0x60, 0x80, 0, 0xB2, 0xc4, 0xff, 0 };
		int[] g1 = { 0x40, 0, 0, 0x20, 0x10, 0x80, 0xff, 0x80 };
		int[] b1 = { 0, 0x2D, 0x80, 0x80, 0x40, 0x20, 0, 0xff };
		for (int i = 0; i < NH; i++) {
			for (int j = 0; j < NW; j++) {
				int ri, rj;
				// losowanie wolnego pola
				do {
					ri = r.nextInt(NH);
					rj = r.nextInt(NW);
				} while (field[ri][rj].postReserve);
				if (!field[ri][rj].postReserve) {

					// aby przepisac po dwa kolory do hidecolor
					if ((k % 2) == 0) {
						// coli rises on every even k, so k=0,1 get color 0 and k=14,15 get color
						// 7; the tables need NH*NW/2 entries.
						coli++;
					}
					field[ri][rj].setColorHide(r1[coli], g1[coli], b1[coli]);
					field[ri][rj].postReserve = true;
				}
				k++;

			}
		}
		nFields = k;
	}

	// Aktionlistener
	public void actionPerformed(ActionEvent e) {
		int k = 0;

		// Czesc klikania button
		if (lockClick == false) // unieczyw posred klikania w kolory, przez
								// zwloke zablokowalem
		{
			for (int i = 0; i < NH; i++) {
				for (int j = 0; j < NW; j++) {

					// k advances for every cell, matched or not, to stay aligned with the
					// constructor's numbering.
					if (e.getActionCommand().equals("colorButton" + k)) {
						if (press == false) {

							// Cells already found ignore a first pick.
							if (field[i][j].getFound() == false) {
								field[i][j].button.setBackground(field[i][j].getColorHide());
								System.out.println("i: " + i + "  j: " + j);
								tmpi[0] = i;
								tmpj[0] = j;
								press = true;
								nmove++;
							}
						} else if (press == true) {
							// A repeated click on the first cell leaves press set, so the pick is
							// still waiting for its partner.
							if (field[i][j].getFound() == false && (tmpi[0] != i || tmpj[0] != j)) // jesli
																									// to
																									// nie
																									// ten
																									// sam
																									// przycisk
							{
								field[i][j].button.setBackground(field[i][j].getColorHide());
								tmpi[1] = i;
								tmpj[1] = j;
								// showColor hands the pair to ClearField, which covers both cards
								// and, on a match, lowers nFields.
								showColor = true;
								press = false;
								lockClick = true; // zlbowac nastepne, zezeby
													// bylo sprawdzone
								// Sprawdzanie
								if (field[tmpi[0]][tmpj[0]].getColorHide().toString()
										.equals(field[tmpi[1]][tmpj[1]].getColorHide().toString())) {
									Toolkit.getDefaultToolkit().beep();
									label.setText(" Odnaleziono !");
									field[tmpi[0]][tmpj[0]].setFound(true);
									field[tmpi[1]][tmpj[1]].setFound(true);
								} else
									label.setText(" Pudlo !");

							} else {
								System.out.println("Ten sam klocek");

							}
						}
					}
					k++;
				}
			}
		}
		if (e.getActionCommand().equals("NewGame")) {
			for (int i = 0; i < NH; i++) {
				for (int j = 0; j < NW; j++) {
					// postReserve must be cleared before init, or its free-cell loop never ends.
					field[i][j].setFound(false);
					field[i][j].postReserve = false;
					field[i][j].button.setText("?");
					field[i][j].button.setBackground(field[i][j].getColor());
				}
			}
			press = showColor = lockClick = false;
			label.setText("");
			init();
			nmove = 0;
		} else if (e.getActionCommand().equals("Exit"))
			System.exit(0);
		else if (e.getActionCommand().equals("About"))
			JOptionPane.showMessageDialog(frame,
					"Moja implementacja gry Memory\nAdam B. Kowal\nStworzono w oparciu o OpenJDK\nSierpien 2019",
					"Colors Memory 0.210503-0", JOptionPane.PLAIN_MESSAGE);
	}

	private static void createAndShowGUI() {
		// Create and set up the window.
		frame = new JFrame("Colors Memory");

		timer = new Timer();

		int lengthx = 300;
		int lengthy = 400;

		Dimension screensize = Toolkit.getDefaultToolkit().getScreenSize();

		int screenWidth = (int) screensize.getWidth();
		int screenHeight = (int) screensize.getHeight();

		// Centers horizontally with the bottom edge on the screen's bottom; a 1920x1080 screen
		// gives x=810, y=680.
		frame.setBounds((screenWidth / 2 - lengthx / 2), screenHeight - lengthy, lengthx, lengthy);

		frame.setResizable(false);

		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

		// Create and set up the content pane.
		JComponent newContentPane = new ColorsMemory();
		newContentPane.setOpaque(true);

		frame.setJMenuBar(menuBar);
		frame.setContentPane(newContentPane);
		// Display the window.

		frame.pack();
		frame.setVisible(true);
		// First run after 2 s, then every 3 s, so a revealed pair stays up until the next tick. The
		// Timer's thread hands each tick to the event thread, where the clicks run, and waits for it,
		// so the next tick waits until the summary dialog is closed.
		timer.schedule(new TimerTask() {
			public void run() {
				try {
					SwingUtilities.invokeAndWait(new ClearField());
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		}, 2000, 3000);
	}

	public static void main(String[] args) {

		javax.swing.SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				createAndShowGUI();
			}
		});
	}

	static class ClearField extends TimerTask {
		public void run() {
			// przerusza gre jesli wykryje, ze juz nie ma pol
			if (nFields != 0) {
				if (showColor == true) {
					System.out.println("show color");
					press = false;
					field[tmpi[0]][tmpj[0]].button.setBackground(field[tmpi[0]][tmpj[0]].getColor());
					field[tmpi[1]][tmpj[1]].button.setBackground(field[tmpi[1]][tmpj[1]].getColor());
					showColor = false;
					lockClick = false;
					if (!(tmpi[0] == tmpi[1] && tmpj[0] == tmpj[1])) {
						if (field[tmpi[0]][tmpj[0]].getColorHide().toString()
								.equals(field[tmpi[1]][tmpj[1]].getColorHide().toString())) // jesli
																												// znaleziono
						{
							// Backgrounds went back to white above, so blank text is what marks a
							// found pair.
							field[tmpi[0]][tmpj[0]].button.setText(" ");
							field[tmpi[1]][tmpj[1]].button.setText(" ");
							label.setText("");
							nFields = nFields - 2; // ilosc 'niezakrytych' pol na planszy
							// -2 gdyz znaleziono dwa
							System.out.println("nFields: " + nFields);
						} else
							label.setText("");
					}

				}
			} else {
				JOptionPane.showMessageDialog(frame, "Wykonales " + nmove + " posuniec", "Podsumowanie",
						JOptionPane.PLAIN_MESSAGE);
				// Set to 1 so the summary appears once instead of on every tick; init resets it to
				// 16 for a new game.
				nFields = 1;
			}
		}
	}
}
