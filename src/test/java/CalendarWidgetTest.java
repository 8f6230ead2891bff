/*
 * Tests CalendarWidget by showing it in an AWT Frame, driving it with events dispatched straight
 * to its components, and checking its fields afterwards. Each test gets a new widget in a new
 * Frame, and every Frame is disposed afterwards. The typeYear and chooseMonth helpers imitate user
 * input on the pop-up grid.
 */
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class CalendarWidgetTest {
    /**
     * Replaced before each test by showWidget, so no state carries over between tests.
     */
    CalendarWidget widget;

    @Before
    public void showWidget() {
        Frame frame = new Frame();
        frame.add(widget = new CalendarWidget());
        frame.pack();
        frame.show();
    }

    @After
    public void disposeFrames() {
        // Covers every Frame the application created, including the one opened by main, not only
        // the one from showWidget.
        for (Frame frame : Frame.getFrames())
            frame.dispose();
    }

    static void typeYear(CalendarFrame grid, int year) {
        // setText alone fires no ActionEvent, so the event is dispatched by hand to imitate
        // pressing Enter.
        grid.year.setText(Integer.toString(year));
        grid.year.dispatchEvent(new ActionEvent(grid.year, ActionEvent.ACTION_PERFORMED, ""));
    }

    static void chooseMonth(CalendarFrame grid, int month) {
        // Choice.select fires no ItemEvent, so listeners only react to the dispatched event.
        grid.month.select(month);
        grid.month.dispatchEvent(new ItemEvent(grid.month, ItemEvent.ITEM_STATE_CHANGED, grid.months[month], ItemEvent.SELECTED));
    }

    static Date date(int year, int month, int day) {
        Calendar cal = Calendar.getInstance();
        // Clearing zeroes the time of day, so the result equals a parsed date and Date.equals can
        // match it.
        cal.clear();
        cal.set(year, month, day);
        return cal.getTime();
    }

    @Test
    public void mainShowsWidgetWithToday() {
        CalendarWidget.main(new String[0]);
        // main opens its own window, so it is found by its title rather than through the widget
        // field.
        for (Frame frame : Frame.getFrames())
            if (frame.isShowing() && "CalendarWidget".equals(frame.getTitle())) {
                CalendarWidget shown = (CalendarWidget) frame.getComponent(0);
                assertEquals(shown.format.format(new Date()), shown.text.getText());
                return;
            }
        throw new AssertionError("no CalendarWidget window showing");
    }

    @Test
    public void pickDay() {
        List<PropertyChangeEvent> heard = new ArrayList<>();
        widget.addPropertyChangeListener(heard::add);
        // Pressing the change button opens the grid and disables the button until a day is picked.
        widget.change.dispatchEvent(new ActionEvent(widget.change, ActionEvent.ACTION_PERFORMED, "..."));
        CalendarFrame grid = widget.calendar;
        assertFalse(widget.change.isEnabled());
        assertTrue(grid.isShowing());

        typeYear(grid, 2024);
        chooseMonth(grid, Calendar.FEBRUARY);
        // Cells are indexed from zero, so index 28 is the 29th, which exists only because 2024 is
        // a leap year.
        DayCell cell = grid.cells[28];
        cell.dispatchEvent(new MouseEvent(cell, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false));

        Calendar picked = Calendar.getInstance();
        picked.setTime(widget.getDate());
        assertEquals(2024, picked.get(Calendar.YEAR));
        assertEquals(Calendar.FEBRUARY, picked.get(Calendar.MONTH));
        assertEquals(29, picked.get(Calendar.DAY_OF_MONTH));
        assertEquals(widget.format.format(date(2024, Calendar.FEBRUARY, 29)), widget.text.getText());
        assertTrue(widget.change.isEnabled());
        // One pick fires exactly one "date" property change.
        assertEquals(1, heard.size());
        assertEquals("date", heard.get(0).getPropertyName());
        assertFalse(grid.isDisplayable());
    }

    @Test
    public void gridRules() {
        CalendarFrame grid = new CalendarFrame(date(2023, Calendar.MARCH, 31), widget);
        // year, days in February, blank cells before the 1st (its weekday, Sunday first)
        int[][] februaries = {{1900, 28, 4}, {2023, 28, 3}, {2000, 29, 2}, {2024, 29, 4}};
        chooseMonth(grid, Calendar.FEBRUARY);
        for (int[] february : februaries) {
            typeYear(grid, february[0]);
            assertEquals(february[1], grid.cells.length);
            // Seven weekday headers, then the blanks, then the days, so 2024 gives 7 + 4 + 29 = 40
            // components.
            assertEquals(7 + february[2] + february[1], grid.days.getComponentCount());
        }

        typeYear(grid, 2023);
        chooseMonth(grid, Calendar.MARCH);
        // Day 31 does not exist in April, so the day is clamped to 30.
        grid.setDay(31);
        chooseMonth(grid, Calendar.APRIL);
        assertEquals(30, grid.getDay());
    }

    @Test
    public void fieldEnterParsesOrPutsBack() {
        Date good = date(2021, Calendar.JULY, 4);
        widget.text.setText(widget.format.format(good));
        widget.text.dispatchEvent(new ActionEvent(widget.text, ActionEvent.ACTION_PERFORMED, ""));
        assertEquals(good, widget.getDate());

        widget.text.setText("not a date");
        // Unparseable text keeps the old date and puts its formatted text back in the field.
        widget.text.dispatchEvent(new ActionEvent(widget.text, ActionEvent.ACTION_PERFORMED, ""));
        assertEquals(good, widget.getDate());
        assertEquals(widget.format.format(good), widget.text.getText());
    }
}
