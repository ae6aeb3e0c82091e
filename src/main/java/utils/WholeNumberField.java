/*
 * Provides a right-aligned text field whose document accepts only digits and a leading minus sign,
 * plus a table cell editor built on it. Typed, pasted and setValue text all pass the document
 * filter. getValue parses the text with Integer.parseInt and returns 0 with a beep when that
 * fails. The editor returns an Integer, so a table stores a number rather than the text.
 */
package utils;

import java.awt.Toolkit;

import javax.swing.DefaultCellEditor;
import javax.swing.JTextField;
import javax.swing.table.TableCellEditor;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

/** Ein Textfeld, das nur ganze Zahlen annimmt, und der Tabelleneditor dazu.
  */
public class WholeNumberField extends JTextField {

    public WholeNumberField(int value, int columns) {
        super(columns);
        setHorizontalAlignment(JTextField.RIGHT);
        setValue(value);
    }

    /** Liefert die Zahl im Feld, 0 wenn das Feld leer ist. */
    public int getValue() {
        try {
            // Besides empty text, a lone "-" or a value beyond the int range such as "3000000000"
            // throws here and yields 0.
            return Integer.parseInt(getText());
        } catch (NumberFormatException e) {
            Toolkit.getDefaultToolkit().beep();
            return 0;
        }
    }

    public void setValue(int value) {
        setText(Integer.toString(value));
    }

    protected Document createDefaultModel() {
        return new WholeNumberDocument();
    }

    /** Laesst nur Ziffern (und ein fuehrendes Minus) in das Feld. */
    static class WholeNumberDocument extends PlainDocument {
        public void insertString(int offs, String str, AttributeSet a)
                throws BadLocationException {
            if (str == null)
                return;
            for (int i = 0; i < str.length(); i++) {
                char c = str.charAt(i);
                // A minus passes only as the first character of a string inserted at offset 0, so
                // setValue(-5) works but pasting "1-2" is refused as a whole.
                if (!Character.isDigit(c) && !(c == '-' && offs == 0 && i == 0)) {
                    Toolkit.getDefaultToolkit().beep();
                    return;
                }
            }
            super.insertString(offs, str, a);
        }
    }

    /** Ein Tabelleneditor fuer <code>Integer</code>-Zellen. */
    public static TableCellEditor setupIntegerEditor() {
        final WholeNumberField field = new WholeNumberField(0, 5);
        return new DefaultCellEditor(field) {
            public Object getCellEditorValue() {
                return Integer.valueOf(field.getValue());
            }
        };
    }
}
