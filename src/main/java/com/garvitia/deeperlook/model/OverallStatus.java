/*
 * Holds four Float lists for CPU, memory, GPU and GPU memory. Until a setter replaces one, each
 * list holds exactly [0.0, 100.0].
 */
package com.garvitia.deeperlook.model;

import java.util.ArrayList;
import java.util.List;

public class OverallStatus {
	/**
	 * Each default is an anonymous ArrayList subclass whose instance initializer adds 0 and then
	 * 100. Like any anonymous class created in an instance context, it keeps a reference to the
	 * enclosing OverallStatus.
	 */
	private List<Float> cpuData = new ArrayList<Float>() {
		// ArrayList is Serializable, so the anonymous subclass declares its own serialVersionUID.
		// All four lists share the same value.
		private static final long serialVersionUID = 4247389038280217314L;

		{
			add(0f);
			add(100f);
		}
	};
	private List<Float> memoryData = new ArrayList<Float>() {
		private static final long serialVersionUID = 4247389038280217314L;

		{
			add(0f);
			add(100f);
		}
	};
	private List<Float> gpuData = new ArrayList<Float>() {
		private static final long serialVersionUID = 4247389038280217314L;

		{
			add(0f);
			add(100f);
		}
	};
	private List<Float> gpuMemoryData = new ArrayList<Float>() {
		private static final long serialVersionUID = 4247389038280217314L;

		{
			add(0f);
			add(100f);
		}
	};

	public List<Float> getCpuData() {
		return cpuData;
	}

	public void setCpuData(List<Float> cpuData) {
		this.cpuData = cpuData;
	}

	public List<Float> getMemoryData() {
		return memoryData;
	}

	public void setMemoryData(List<Float> memoryData) {
		this.memoryData = memoryData;
	}

	public List<Float> getGpuData() {
		return gpuData;
	}

	public void setGpuData(List<Float> gpuData) {
		this.gpuData = gpuData;
	}

	public List<Float> getGpuMemoryData() {
		return gpuMemoryData;
	}

	public void setGpuMemoryData(List<Float> gpuMemoryData) {
		this.gpuMemoryData = gpuMemoryData;
	}

	@Override
	public String toString() {
		return "OverallStatus [cpuData=" + cpuData + ", memoryData=" + memoryData + ", gpuData=" + gpuData
				+ ", gpuMemoryData=" + gpuMemoryData + "]";
	}

}
