/*
 * A date field with a "..." button. The button disables itself and opens a CalendarFrame just
 * below the panel. The frame calls back into setDate, which stores the date, shows it in long
 * format, re-enables the button and fires a "date" property change to registered listeners. Enter
 * in the text field instead tries to parse its text back into the date.
 */
import java.awt.Button;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.Point;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.text.DateFormat;
import java.util.Date;

public class CalendarWidget extends Panel implements Serializable, ActionListener {
    TextField text;
    Button change;
    DateFormat format;
    CalendarFrame calendar;
    private Date date = new Date();
    private PropertyChangeSupport changes = new PropertyChangeSupport(this);

    public CalendarWidget() {
        super();
        format = DateFormat.getDateInstance(DateFormat.LONG);
        // The field starts with the current date in the locale's long date style.
        text = new TextField(format.format(date));
        text.setEditable(false);
        text.addActionListener(this);
        add(text);
        change = new Button("...");
        change.addActionListener(this);
        add(change);
    }

    public synchronized Date getDate() {
        return date;
    }

    public void setDate(Date d) {
        Date old = date;
        date = d;
        text.setText(format.format(date));
        if (!change.isEnabled())
            change.setEnabled(true);
        // PropertyChangeSupport sends nothing when old and new values are equal and non-null.
        changes.firePropertyChange("date", old, d);
    }

    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == change) {
            change.setEnabled(false);
            calendar = new CalendarFrame(date, this);
            // Puts the frame's top-left corner at the panel's bottom-left corner on screen.
            calendar.setLocation(new Point(getLocationOnScreen().x, getLocationOnScreen().y + getSize().height));
            calendar.show();
        }
        if (e.getSource() == text) {
            try {
                // On success the date changes without notifying listeners; on a parse failure the
                // text reverts to the last good date.
                date = format.parse(text.getText());
            } catch (Exception ex) {
                System.out.println("Incorrect date format");
                text.setText(format.format(date));
            }
        }
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changes.addPropertyChangeListener(listener);
    }


    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changes.removePropertyChangeListener(listener);
    }

    public static void main(String[] s) {
        Frame frame = new Frame("CalendarWidget");
        frame.add(new CalendarWidget());
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                System.exit(0);
            }
        });
        frame.pack();
        frame.show();
    }


}
