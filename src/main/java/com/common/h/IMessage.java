/*
 * Single callback that delivers an Android Message to its implementer.
 */
package com.common.h;

import android.os.Message;

public interface IMessage {
    void onMessage(Message msg);
}
