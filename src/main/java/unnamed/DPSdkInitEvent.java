package unnamed;

/** Posted on EventBus when the drama SDK's init ends. */
public class DPSdkInitEvent {
    public final boolean isInitSuccess;

    public DPSdkInitEvent(boolean success) {
        isInitSuccess = success;
    }

    public boolean isSuccess() {
        return isInitSuccess;
    }
}
