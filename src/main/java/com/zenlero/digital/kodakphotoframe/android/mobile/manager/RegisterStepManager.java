/*
 * Tracks which of the four sign-up steps is showing and forwards each change to one listener,
 * which has one callback per step.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile.manager;

/**
 * 注册步骤管理：keeps the current step and tells the listener each time a step is set.
 */
public class RegisterStepManager {

    /**
     * Null until the first setCurrentStep call.
     */
    private RegisterStep currentStep;
    private OnRegisterStepListener onRegisterStepListener;

    public enum RegisterStep {
        OneUserName,
        TowSMSVerify,
        ThreePass,
        FourUserInfo
    }

    public interface OnRegisterStepListener {
        void onStepOne();

        void onStepTow();

        void onStepThree();

        void onStepFour();
    }

    public void setOnRegisterStepListener(OnRegisterStepListener onRegisterStepListener) {
        this.onRegisterStepListener = onRegisterStepListener;
    }

    public RegisterStep getCurrentStep() {
        return currentStep;
    }

    public void setCurrentStep(RegisterStep step) {
        // Stored before the listener check, so getCurrentStep stays right even when nobody is
        // listening.
        currentStep = step;
        if (onRegisterStepListener == null) {
            return;
        }
        // step must not be null here, because a switch on a null enum throws NullPointerException.
        switch (step) {
            case OneUserName:
                onRegisterStepListener.onStepOne();
                break;
            case TowSMSVerify:
                onRegisterStepListener.onStepTow();
                break;
            case ThreePass:
                onRegisterStepListener.onStepThree();
                break;
            case FourUserInfo:
                onRegisterStepListener.onStepFour();
                break;
        }
    }
}
