/*
 * Carries one ad event from the Java side to the Lua dispatcher: its phase, an optional type, an
 * optional response and an error flag. Each setter returns this so calls can be chained. The phase
 * is fixed when the event is built.
 */
package plugin.startapp;

public class BaseEvent {
    private String phase;
    private String response;
    private String type;
    /**
     * Defaults to false, so an event built without setError is sent as a non-error.
     */
    private boolean isError;

    public BaseEvent(String phase) {
        this.phase = phase;
    }

    public BaseEvent setResponse(String response) {
        this.response = response;
        return this;
    }

    public BaseEvent setError(boolean error) {
        isError = error;
        return this;
    }

    public BaseEvent setType(String type) {
        this.type = type;
        return this;
    }

    public boolean isError() {
        return isError;
    }

    public String getPhase() {
        return phase;
    }

    public String getResponse() {
        return response;
    }

    public String getType() {
        return type;
    }
}
