/*
 * Result given to onTrimFinished; trim only ever passes SUCCESS, and a failure gives no call.
 */
package com.galvera.Galvera.video.trim;

public enum TrimStatus
{
    SUCCESS
}
