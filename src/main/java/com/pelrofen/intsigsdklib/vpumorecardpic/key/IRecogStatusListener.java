package com.pelrofen.intsigsdklib.vpumorecardpic.key;

/** Told the outcome of one card recognition: the result JSON and extra info, or an error code. */
public interface IRecogStatusListener {
    void onRecognizeSuccess(String resultJson, String extraInfo);

    void onRecognizeError(int errorCode);
}
