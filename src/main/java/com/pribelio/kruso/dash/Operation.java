/*
 * Home-screen actions, each with a label that is saved in state and passed in intents. fromLabel
 * maps a label back through a map filled once when the class loads, and returns null for an
 * unknown or null label.
 */
package com.pribelio.kruso.dash;

import java.util.HashMap;
import java.util.Map;

public enum Operation{
	COMPRESS("Compress"),
	CONVERTER("Converter"),
	TRIM("Trim"),
	RECORD("Record"),
	EDIT("Edit");

	private String label;

	Operation(String label) {
		this.label = label;
	}

	public String getLabel() {
		return label;
	}

	private static final Map<String, Operation> labelLookup = new HashMap<String, Operation>();

	static {
		for (Operation operation : Operation.values()) {
			labelLookup.put(operation.getLabel(), operation);
		}
	}

	public static Operation fromLabel(String labelName) {
		return labelLookup.get(labelName);
	}

}
