package com.garrinia.app

import app.obd3.ParameterSpec
import obd.ObdResponse
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import parser.HexFrameParser

@RunWith(RobolectricTestRunner::class)
class FrameParsingTest {

    /**
     * The Mode 09 PID 02 reply 49 02 01 is followed by the VIN's characters as hex, so 'V' becomes
     * 56 and 'F' becomes 46.
     */
    private val vinData = "490201" + "VF3LCBHZB6S123456".map { "%02X".format(it.code) }.joinToString("")

    @Test
    fun canHeadersAndFrameMarkersGoBeforeTheLinesAreJoined() {
        // ATH1 ATS0, as the app's init sets the adapter: CAN id 7E8, then the frame byte(s), first frame "10 14"
        val withHeaders = "7E81014490201564633\r7E8214C4342485A4236\r7E82253313233343536\r\r>"
        // ATH0 with spaces: the length line, then "0:", "1:" frame numbers
        val withMarkers = "014\r\n0: 49 02 01 56 46 33\r\n1: 4C 43 42 48 5A 42 36\r\n2: 53 31 32 33 34 35 36\r\n"
        // First frame "10 14" announces 0x14 = 20 payload bytes: three for 49 02 01 and 17 for the
        // VIN.
        assertEquals(vinData, HexFrameParser.clean(withHeaders))
        assertEquals(vinData, HexFrameParser.clean(withMarkers))
        // single frames: the header and length byte go, a reply without headers stays as it is
        assertEquals("410C1AF8", HexFrameParser.clean("7E804410C1AF8"))
        // The negative response 7F 21 12 keeps its bytes. Only the CAN id and the length byte 03
        // are dropped.
        assertEquals("7F2112", HexFrameParser.clean("7E8 03 7F 21 12"))
        assertEquals("410C1AF8", HexFrameParser.clean("41 0C 1A F8"))

        // the VIN request (ParameterSpec 8) reads the VIN across the frames either way
        val vinRequest = ParameterSpec(8)
        assertEquals("VF3LCBHZB6S123456", vinRequest.converter.invoke(ObdResponse(withHeaders, vinRequest)))
        assertEquals("VF3LCBHZB6S123456", vinRequest.converter.invoke(ObdResponse(withMarkers, vinRequest)))
    }
}
