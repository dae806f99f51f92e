package com.pribelio.kruso.vidaudioeffects;

// Marker interface without members.
public interface AudioEffectsMarker {
}
