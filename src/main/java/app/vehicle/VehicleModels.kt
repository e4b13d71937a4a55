/*
 * Holds a fixed catalogue of model names for each make. getModels returns a make's list in its
 * written order, or an empty list. resolveModel matches a typed name against that list and returns
 * the catalogue spelling.
 */
package app.vehicle

import app.obd3.VehicleMake

/** The models the detectors know per make, offered in the settings model spinner. */
object VehicleModels {
    /**
     * Makes without an entry here, such as KIA or OPEL, get an empty list from getModels, and
     * resolveModel gives null for them.
     */
    private val models = mapOf(
        VehicleMake.PEUGEOT to listOf("206", "307", "308", "407", "508", "RCZ"),
        VehicleMake.CITROEN to listOf("C3", "C4", "C5", "C6", "DS3", "DS4", "DS5", "Xsara", "Xsara Picasso"),
        VehicleMake.NISSAN to listOf(
            "350Z", "370Z", "GT-R", "X-Trail", "Qashqai", "Teana", "Leaf", "Murano", "Pathfinder", "Maxima",
            "Infiniti G", "Infiniti M", "Infiniti Q", "Infiniti FX", "Infiniti QX"
        ),
        VehicleMake.BMW to listOf(
            "1 Series E81/E82/E87/E88", "1 Series F20/F21", "1 Series F40",
            "3 Series E46", "3 Series E90/E91/E92/E93", "3 Series F30/F31/F34/F35", "3 Series G20/G21",
            "5 Series E39", "5 Series E60/E61", "5 Series F10/F11/F07", "5 Series G30/G31",
            "7 Series E38", "7 Series E65/E66", "7 Series F01/F02/F03/F04", "7 Series G11/G12",
            "X1 E84", "X1 F48", "X3 E83", "X3 F25", "X3 G01", "X5 E53", "X5 E70", "X5 F15", "X5 G05",
            "Z3 E36/7 E36/8", "Z4 E85/E86", "Z4 E89", "Z4 G29", "i3 I01", "i8 I12"
        ),
        VehicleMake.MERCEDES to listOf("A-Class W168", "A-Class W169", "A-Class W176", "A-Class W177"),
    )

    /**
     * Callable as a static method from Java.
     */
    @JvmStatic
    fun getModels(make: VehicleMake): List<String> = models[make].orEmpty()

    /** The catalogue name of [name] for [make] (case ignored); null for none or an unknown one. */
    @JvmStatic
    fun resolveModel(make: VehicleMake, name: String?): String? =
        getModels(make).firstOrNull { it.equals(name, ignoreCase = true) }
}
