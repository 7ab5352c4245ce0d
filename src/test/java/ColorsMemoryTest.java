/*
 * Tests the memory game by driving its Swing buttons with doClick and checking the shared static
 * state of ColorsMemory and each Field. Each test starts from reset static flags and a freshly
 * dealt board of sixteen cards. Helpers find cells by index and pick a same-color partner or a
 * different-color card from the hidden colors. Calling tick stands in for the clearing step that
 * settles a turn after two cards are open.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

public class ColorsMemoryTest {

	ColorsMemory game;

	@Before
	public void setUp() {
		// These fields are static, so they would carry over from the previous test unless reset
		// before the new game is built.
		ColorsMemory.press = false;
		ColorsMemory.showColor = false;
		ColorsMemory.lockClick = false;
		ColorsMemory.nmove = 0;
		game = new ColorsMemory();
	}

	static Field cell(int n) {
		// Reads the grid in row-major order, with n = row * NW + column.
		return ColorsMemory.field[n / ColorsMemory.NW][n % ColorsMemory.NW];
	}

	/** The other cell dealt the same color as cell n. */
	static Field partner(int n) {
		// Scans all sixteen cells, which matches the board size that
		// startDealsEightPairsOnCoveredCards asserts.
		for (int m = 0; m < 16; m++)
			if (m != n && cell(m).getColorHide().equals(cell(n).getColorHide()))
				return cell(m);
		throw new AssertionError("no partner for cell " + n);
	}

	/** Some cell dealt another color than cell n. */
	static Field other(int n) {
		for (int m = 0; m < 16; m++)
			if (!cell(m).getColorHide().equals(cell(n).getColorHide()))
				return cell(m);
		throw new AssertionError("no other color");
	}

	static void tick() {
		// Runs one ClearField pass on the test thread, so each test settles a turn at a point it
		// chooses.
		new ColorsMemory.ClearField().run();
	}

	/** Every card shows "?" on its plain color. */
	static void assertBoardCovered() {
		for (int n = 0; n < 16; n++) {
			assertEquals("?", cell(n).button.getText());
			assertEquals(cell(n).getColor(), cell(n).button.getBackground());
		}
	}

	/** Clicks a, then b; both show their hidden color and the label tells a match. */
	static void openMatchingPair(Field a, Field b) {
		a.button.doClick();
		b.button.doClick();
		assertEquals(a.getColorHide(), a.button.getBackground());
		assertEquals(b.getColorHide(), b.button.getBackground());
		assertEquals(" Odnaleziono !", ColorsMemory.label.getText());
	}

	@Test
	public void startDealsEightPairsOnCoveredCards() {
		assertBoardCovered();
		Map<Color, Integer> dealt = new HashMap<>();
		for (int n = 0; n < 16; n++)
			dealt.merge(cell(n).getColorHide(), 1, Integer::sum);
		// Eight distinct colors, each counted twice, means the deal is exactly eight pairs.
		assertEquals(8, dealt.size());
		for (int count : dealt.values())
			assertEquals(2, count);
		assertEquals(16, ColorsMemory.nFields);
	}

	@Test
	public void matchingPairIsFoundThenBlankedAndTakesNoClicks() {
		Field a = cell(0), b = partner(0);
		openMatchingPair(a, b);
		assertTrue(a.getFound() && b.getFound());

		tick();
		assertEquals(" ", a.button.getText());
		assertEquals(" ", b.button.getText());
		assertEquals(a.getColor(), a.button.getBackground());
		// Each found pair lowers nFields by two, so one pair takes it from 16 to 14.
		assertEquals(14, ColorsMemory.nFields);

		a.button.doClick();
		assertFalse(ColorsMemory.press);
		assertEquals(a.getColor(), a.button.getBackground());
		// A click on a found and blanked card starts no turn and adds no move.
		assertEquals(1, ColorsMemory.nmove);
	}

	@Test
	public void missIsCoveredAgainAndLocksAThirdCard() {
		Field a = cell(0), b = other(0), c = partner(0);
		a.button.doClick();
		b.button.doClick();
		assertEquals(" Pudlo !", ColorsMemory.label.getText());
		assertFalse(a.getFound() || b.getFound());

		// While two cards are open, a third click is refused, so c keeps its plain color.
		c.button.doClick();
		assertEquals(c.getColor(), c.button.getBackground());

		tick();
		assertEquals("?", a.button.getText());
		assertEquals("?", b.button.getText());
		assertEquals(a.getColor(), a.button.getBackground());
		assertEquals(b.getColor(), b.button.getBackground());
		assertEquals(16, ColorsMemory.nFields);
		// Clearing the miss must release the lock, or no further card could be opened.
		assertFalse(ColorsMemory.lockClick);
	}

	@Test
	public void secondClickOnFirstCardWaitsForItsPartner() {
		Field a = cell(0);
		a.button.doClick();
		// Clicking the open card again does not count as the second card of the turn.
		a.button.doClick();
		assertTrue(ColorsMemory.press);
		assertFalse(ColorsMemory.showColor);

		partner(0).button.doClick();
		assertTrue(ColorsMemory.showColor);
		assertEquals(" Odnaleziono !", ColorsMemory.label.getText());
		assertEquals(1, ColorsMemory.nmove);
	}

	@Test
	public void findingAllPairsEndsTheGame() {
		for (int n = 0; n < 16; n++) {
			// A card already matched as an earlier cell's partner is skipped, so eight iterations
			// do work, each one a move.
			if (cell(n).getFound())
				continue;
			cell(n).button.doClick();
			partner(n).button.doClick();
			tick();
		}
		assertEquals(0, ColorsMemory.nFields);
		assertEquals(8, ColorsMemory.nmove);
	}

	@Test
	public void newGameMidTurnStartsACleanBoard() {
		// Leaves a turn half open, so the new game must also drop the pressed state.
		cell(0).button.doClick();
		game.menu.getItem(0).doClick(); // Plik > Nowa Gra
		assertBoardCovered();
		assertEquals(0, ColorsMemory.nmove);
		assertEquals(16, ColorsMemory.nFields);

		Field a = cell(0), b = partner(0);
		// A full pair still matches afterwards, which shows no half-turn state survived the reset.
		openMatchingPair(a, b);
	}
}
