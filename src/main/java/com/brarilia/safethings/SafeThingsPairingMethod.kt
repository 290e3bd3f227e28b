/*
 * Names the operations the Flutter channel can call; each incoming method name must match a
 * constant name exactly.
 */
package com.brarilia.safethings

enum class SafeThingsPairingMethod {
    SET_ENVIRONMENT,
    CHECK,
    START_PAIRING,
    ENABLE_HARDWARE,
    DELETE_HARDWARE,
    ASSOCIATE_HARDWARE;
}
