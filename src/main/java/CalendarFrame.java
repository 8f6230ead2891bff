/*
 * A pop-up month picker with a month Choice and a year field above a seven-column grid of weekday
 * headers, blank lead-in cells and one DayCell per day. Changing the month or pressing Enter in
 * the year field rebuilds the grid through arrangeDays, which highlights the held day. Clicking a
 * day ends in setDateAndExit, which hands the date to the owning CalendarWidget and closes the
 * window.
 */
import java.awt.BorderLayout;
import java.awt.Choice;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.Calendar;
import java.util.Date;

class CalendarFrame extends Frame implements Serializable, ActionListener, ItemListener {
    CalendarWidget parent;
    Choice month;
    TextField year;
    Panel days, monthNyear;

    int currentDay;
    String[] months = {"January", "February", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December"};
    /**
     * Indexed by Calendar month number, so 0 is January; arrangeDays uses 29 instead of 28 for
     * February in leap years.
     */
    int[] monthLength = {31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
    String[] weekdays = {"S", "M", "T", "W", "T", "F", "S"};
    DayCell[] cells;

    Dimension cellsize;
    int pad = 3;

    public CalendarFrame(Date date, CalendarWidget parent) {
        super();
        setVisible(false);
        this.parent = parent;
        setResizable(false);

        monthNyear = new Panel();
        month = new Choice();
        for (int i = 0; i < months.length; i++)
            month.addItem(months[i]);
        month.addItemListener(this);
        year = new TextField(4);
        year.addActionListener(this);
        monthNyear.add(month);
        monthNyear.add(year);
        add(monthNyear, BorderLayout.NORTH);

        days = new Panel();
        days.setLayout(new GridLayout(0, weekdays.length));
        setDate(date);
        arrangeDays();
        add(days, BorderLayout.SOUTH);
        pack();
    }

    public Date getDate() {
        Calendar cal = Calendar.getInstance();
        // Only year, month and day are set, so the returned Date keeps the current time of day
        // from getInstance.
        cal.set(getYear(), getMonth(), getDay());
        return cal.getTime();
    }

    public void setDate(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        setYear(cal.get(Calendar.YEAR));
        setMonth(cal.get(Calendar.MONTH));
        setDay(cal.get(Calendar.DAY_OF_MONTH));
    }

    public int getYear() {
        return Integer.parseInt(year.getText());
    }

    public void setYear(int y) {
        year.setText(Integer.toString(y));
    }

    public int getMonth() {
        return month.getSelectedIndex();
    }

    public void setMonth(int i) {
        month.select(i);
    }

    public int getDay() {
        return currentDay;
    }

    public void setDay(int i) {
        currentDay = i;
    }

    public void actionPerformed(ActionEvent e) {
        arrangeDays();
    }

    public void itemStateChanged(ItemEvent e) {
        arrangeDays();
    }

    public void setDateAndExit(int day) {
        // The old highlight is cleared first, because its index is lost once currentDay changes.
        cells[currentDay - 1].deactivate();
        setDay(day);
        // Hands the chosen date back to the widget via reflection
        try {
            // Invokes setDate(Date) on the owner; any failure is only printed, and the window is
            // disposed regardless.
            Method sd = CalendarWidget.class.getDeclaredMethod("setDate", new Class[] {Date.class});
            sd.invoke(parent, new Object[] {getDate()});
        } catch (Exception e) {
            System.out.println("Method invocation failed");
        }
        dispose();
    }

    private void arrangeDays() {
        days.removeAll();
        Font font = new Font("TimesRoman", Font.PLAIN, 10);
        setFont(font);
        FontMetrics metrics = getFontMetrics(font);
        // Two digit widths plus three pads across and one line height plus two pads down; a
        // 5-pixel '0' and a 12-pixel line give 19 by 18.
        cellsize = new Dimension(metrics.charWidth('0') * 2 + pad * 3, metrics.getHeight() + pad * 2);
        int month = getMonth();
        int year = getYear();
        Calendar cal = Calendar.getInstance();
        cal.set(year, month, 1);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7, so a month starting on Wednesday (4) gets three
        // blank cells.
        int startDay = cal.get(Calendar.DAY_OF_WEEK);
        int numDays;
        // Gregorian leap test: 2024 and 2000 give 29 days, and 1900 gives 28.
        if (month == Calendar.FEBRUARY && (year % 4 == 0 && (year % 100 != 0 || year % 400 == 0))) numDays = 29; else numDays = monthLength[month];

        for (int i = 0; i < weekdays.length; i++)
            days.add(new WeekdayCell(weekdays[i], cellsize, this));
        for (int i = 1; i < startDay; i++)
            days.add(new WeekdayCell("", cellsize, this));

        cells = new DayCell[numDays];
        for (int i = 0; i < numDays; i++)
            days.add(cells[i] = new DayCell(i + 1, cellsize, this));
        // Clamps the held day when the month is shorter, so 31 March moved to April becomes 30 and
        // cells[currentDay - 1] stays in range.
        if (currentDay > numDays)
            setDay(numDays);
        cells[currentDay - 1].activate();
        pack();
    }

}
