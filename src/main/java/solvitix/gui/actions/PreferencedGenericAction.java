package solvitix.gui.actions;

import java.awt.event.ActionEvent;

import javax.swing.JComponent;
import javax.swing.KeyStroke;

import solvitix.prefs.shortcut.ShortcutPreferencesManager;
import solvitix.util.Language;

import torn.dynamic.MethodInvocation;
import torn.gui.ExtendedAction;
import torn.util.Property;

/**
 * An action named by its key's text, with the key's shortcut from the preferences.
 */
public class PreferencedGenericAction extends ExtendedAction {
    private final MethodInvocation invocation;

    // The shortcut is bound to the action in the component, while focus is inside it.
    public PreferencedGenericAction(String key, JComponent component, MethodInvocation invocation) {
        this(key, invocation);
        // The input map and the action map both use key, which ties the shortcut to this action.
        component.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put((KeyStroke) getValue(ACCELERATOR_KEY), key);
        component.getActionMap().put(key, this);
    }

    public PreferencedGenericAction(String key, Property property, MethodInvocation invocation) {
        this(key, invocation);
        // Set after the name and shortcut, so a property of the same name replaces them.
        putValue(property.getName(), property.getValue());
    }

    public PreferencedGenericAction(String key, MethodInvocation invocation) {
        // The same key gives both the displayed name and the shortcut lookup.
        super(Language.getText(key), new Property(ACCELERATOR_KEY, ShortcutPreferencesManager.getInstance().getKeyStroke(key)));
        this.invocation = invocation;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // With a null invocation the action does nothing.
        if (invocation != null)
            invocation.invoke();
    }
}
