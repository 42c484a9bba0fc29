/*
 * Stand-in for the MobTech SMS SDK's event callback (cn.smssdk.EventHandler).
 */
package cn.smssdk;

public class EventHandler {

    /**
     * Called on a background thread with an SMSSDK.EVENT_* code, a result (SMSSDK.RESULT_COMPLETE
     * or an error) and the event's data (a Throwable on error).
     */
    public void afterEvent(int event, int result, Object data) {
    }
}
