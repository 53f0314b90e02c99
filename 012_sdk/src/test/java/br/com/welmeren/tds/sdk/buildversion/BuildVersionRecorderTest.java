/*
 * Writes build version attributes to a file with BuildVersionRecorder and reads them back,
 * checking that the server name, the first selected environment and the create-patch flag survive
 * the round trip.
 */
package br.com.welmeren.tds.sdk.buildversion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class BuildVersionRecorderTest {

	@Test
	public void recordedVersionReadsBack() throws Exception {
		final BuildVersionAttributes attributes = new BuildVersionAttributes(null);
		attributes.setServerName("local");
		attributes.addSelectedEnvironments("environment");
		attributes.shallCreatePatch(true);
		// A fresh temporary directory keeps each run's file apart, and nothing creates the file
		// before the save call.
		final File file = new File(Files.createTempDirectory("version").toFile(), "build.tds_comp_version");

		final BuildVersionRecorder recorder = new BuildVersionRecorder();
		recorder.saveConfigurationFile(file.getAbsolutePath(), attributes);
		final BuildVersionAttributes read = recorder.loadConfigurationFile(file.getAbsolutePath());

		assertEquals("local", read.getServerName());
		assertEquals("environment", read.getSelectedEnvironments().get(0));
		assertTrue(read.shallCreatePatch());
	}
}
