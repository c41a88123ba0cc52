/*
 * Holds one message found by an inspection, unchanged after construction.
 */
package solvitix.model.inspection;

public class InspectionResultEntry {
    private final String message;

    public InspectionResultEntry(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
