package solvitix.main;

import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import solvitix.project.Session;

/**
 * A part of the designer shown in its own tab, working over the session.
 */
public abstract class Module {
    protected final Session session;
    protected final List<Object> disposables = new ArrayList<Object>();
    private final String title;

    public Module(Session session, String id, String title) {
        this.session = session;
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Builds the component shown in the module's own tab.
     */
    public abstract Container createContentPane();
}
