/*
 * Elements form a tree: each constructor call appends the new element to its parent's children, in
 * creation order, and afterwards only the end of an element's range can change.
 */
package solvitix.model;

import java.util.ArrayList;
import java.util.List;

/**
 * An element of a document's model: its range in the text (end exclusive), its parent and its children.
 */
public abstract class AbstractModelElement {
    private final AbstractModelElement parent;
    private final List<AbstractModelElement> children = new ArrayList<AbstractModelElement>();
    private final int elementStart;
    private int elementEnd;

    protected AbstractModelElement(AbstractModelElement parent, int elementStart, int elementEnd) {
        this.parent = parent;
        this.elementStart = elementStart;
        this.elementEnd = elementEnd;
        // Registration happens here, so children keep creation order, which getParameters and
        // getMatchingElement rely on.
        if (parent != null)
            parent.children.add(this);
    }

    public int getElementStart() {
        return elementStart;
    }

    public int getElementEnd() {
        return elementEnd;
    }

    /**
     * Lets a parser widen an element once its contents are read; the start stays fixed.
     */
    public void setElementEnd(int elementEnd) {
        this.elementEnd = elementEnd;
    }

    public AbstractModelElement getParent() {
        return parent;
    }

    public List<AbstractModelElement> getChildren() {
        return children;
    }
}
