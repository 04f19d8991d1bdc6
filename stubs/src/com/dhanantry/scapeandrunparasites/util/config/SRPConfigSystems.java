// Stand-in for the Scape and Run: Parasites mod: the setting for how much each Viral level adds.
package com.dhanantry.scapeandrunparasites.util.config;

public class SRPConfigSystems {

    public static float viralAmount = 0.25F;
}
