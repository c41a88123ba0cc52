package palio.application.util;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.Icon;

import solvitix.util.DefaultActionLocale;

import torn.dynamic.MethodInvocation;
import torn.gui.ExtendedAction;
import torn.util.Property;

// Stand-in for palio's ActionBuilder: an action that calls a method, named and described by its locale.
public class ActionBuilder {
    public static Action actionCreate(Icon icon, MethodInvocation invocation, DefaultActionLocale locale) {
        return new ExtendedAction(locale.getName(), new Property(Action.SHORT_DESCRIPTION, locale.getDescription()), new Property(Action.SMALL_ICON, icon)) {
            public void actionPerformed(ActionEvent e) {
                invocation.invoke();
            }
        };
    }
}
