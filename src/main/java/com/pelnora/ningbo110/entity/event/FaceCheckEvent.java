/*
 * An empty event class; with no fields, an instance tells a receiver nothing beyond its type.
 */
package com.pelnora.ningbo110.entity.event;

public class FaceCheckEvent {
}
