/*
 * Relays a player and an event name to the one static listener; while listener is null, sendEvent
 * drops the event.
 */
package com.galvera.Galvera.communication;

import com.galvera.Galvera.view.videoplayer.GalveraGenericVideoPlayerView;

import java.util.function.BiConsumer;

public class PlayerBridge
{
    public static BiConsumer<GalveraGenericVideoPlayerView, String> listener;

    public static void sendEvent(GalveraGenericVideoPlayerView player, String event)
    {
        if(listener != null)
            listener.accept(player, event);
    }
}
