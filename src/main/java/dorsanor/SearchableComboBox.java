package dorsanor;

import java.awt.Component;
import java.awt.FlowLayout;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class SearchableComboBox<T> extends JPanel {
    private JComboBox<T> comboBox;
    private JTextField textField;
    private DefaultComboBoxModel<T> model;

    public SearchableComboBox(T[] items) {
        model = new DefaultComboBoxModel<>(items);
        comboBox = new JComboBox<>(model);
        comboBox.setEditable(true);

        Component editorComponent = comboBox.getEditor().getEditorComponent();
        if (editorComponent instanceof JTextField) {
            textField = (JTextField) editorComponent;
            textField.getDocument().addDocumentListener(new DocumentListener() {
                @Override
                public void insertUpdate(DocumentEvent e) {
                    filterComboBoxItems(textField.getText());
                }

                @Override
                public void removeUpdate(DocumentEvent e) {
                    filterComboBoxItems(textField.getText());
                }

                @Override
                public void changedUpdate(DocumentEvent e) {
                    filterComboBoxItems(textField.getText());
                }
            });
        }

        setLayout(new FlowLayout());
        add(comboBox);
    }

    private void filterComboBoxItems(String keyword) {
        model.removeAllElements();
        for (int i = 0; i < comboBox.getItemCount(); i++) {
            T item = comboBox.getItemAt(i);
            if (item.toString().toLowerCase().contains(keyword.toLowerCase())) {
                model.addElement(item);
            }
        }
        comboBox.setPopupVisible(true);
    }

    public T getSelectedItem() {
        return (T) comboBox.getSelectedItem();
    }

    public void setSelectedItem(T item) {
        comboBox.setSelectedItem(item);
    }

    public void addItem(T item) {
        model.addElement(item);
    }

    public void removeItem(T item) {
        model.removeElement(item);
    }
    public void removeItems() {
        model.removeAllElements();
    }
    @Override
    public void setEnabled(boolean enabled) {
        comboBox.setEnabled(enabled);
        textField.setEnabled(enabled);
    }
}
