/*
 * Gives ManufacturerDetector a suspending queryObd that passes the request to its transport's m
 * and returns the result.
 */
package app.obd3

import obd.AtCommandRequest

suspend fun ManufacturerDetector.queryObd(command: AtCommandRequest): Any? = transport.m(command)
