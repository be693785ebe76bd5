package com.dalterix.dravirex.events;

/**
 * Posted sticky when the profile picture file was replaced or deleted.
 */
public class EventProfilePictureUpdated {
}
