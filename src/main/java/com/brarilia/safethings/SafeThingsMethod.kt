/*
 * Lists sixteen operation names with no data attached, so the order they are declared in sets
 * their ordinal values.
 */
package com.brarilia.safethings

enum class SafeThingsMethod {
  SET_ENVIRONMENT,
  INITIALIZE,
  GET_HARDWARE,
  UPDATE_HARDWARE,
  GET_DEVICES,
  DELETE_DEVICE,
  UPDATE_DEVICE,
  GET_TRAFFIC,
  GET_ALL_TRAFFIC,
  GET_ALERTS,
  GET_DOMAIN,
  GET_FIREWALL,
  GET_ALL_FIREWALL,
  DELETE_FIREWALL,
  ENABLE_FIREWALL,
  ACTION_SCAN
}
