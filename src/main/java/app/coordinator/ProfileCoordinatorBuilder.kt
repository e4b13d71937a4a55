package app.coordinator

/** Owner of the Geely model lookup by VIN and year; its body is inlined in GeelyDetector. */
class ProfileCoordinatorBuilder
