package torn.gui;

import javax.swing.AbstractAction;

import torn.util.Property;

// Stand-in for torn's ExtendedAction: an action named and given its properties at construction.
public abstract class ExtendedAction extends AbstractAction {
    public ExtendedAction(String name, Property... properties) {
        super(name);
        for (Property property : properties)
            putValue(property.getName(), property.getValue());
    }
}
