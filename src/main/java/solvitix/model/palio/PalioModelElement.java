package solvitix.model.palio;

import solvitix.model.AbstractModelElement;

/**
 * An element of a Palio model, with the range of its name (end exclusive).
 */
public class PalioModelElement extends AbstractModelElement {
    private final int nameStartOffset, nameEndOffset;

    public PalioModelElement(PalioModelElement parent, int start, int end, int nameStartOffset, int nameEndOffset) {
        super(parent, start, end);
        this.nameStartOffset = nameStartOffset;
        this.nameEndOffset = nameEndOffset;
    }

    public int getNameStartOffset() {
        return nameStartOffset;
    }

    public int getNameEndOffset() {
        return nameEndOffset;
    }

    // The deepest element whose range holds the position, else the model.
    public static PalioModelElement getMatchingElement(int pos, PalioInternalModel model) {
        return getMatchingElement(pos, (PalioModelElement) model);
    }

    private static PalioModelElement getMatchingElement(int pos, PalioModelElement element) {
        // Ranges are half-open, so a position equal to a child's end falls outside it. The first
        // child holding the position is followed.
        for (AbstractModelElement child : element.getChildren())
            if (child.getElementStart() <= pos && pos < child.getElementEnd())
                return getMatchingElement(pos, (PalioModelElement) child);
        return element;
    }
}
