/*
 * Stateless helpers over the platform's default Bluetooth adapter, which each call fetches anew.
 * The query methods treat a missing adapter as disabled or as having no paired devices, so they
 * return false or empty arrays instead of failing. Saved device lists are matched against paired
 * devices by address, ignoring case, and selections follow the order getPairedDevicesAddresses
 * returns.
 */
package bluetooth;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Build;

import java.util.HashSet;
import java.util.Set;

public final class BluetoothHelper 
{
	public BluetoothHelper()
	{

	}

	public boolean isPresent()
	{
		BluetoothAdapter bA = BluetoothAdapter.getDefaultAdapter();
		return bA != null;
	}

	// Method to Enable or Disable Bluetooth
	public void enable(boolean bool)
	{
		if(bool) BluetoothAdapter.getDefaultAdapter().enable();
		else BluetoothAdapter.getDefaultAdapter().disable();
	}

	public boolean isEnabled()
	{
		BluetoothAdapter bA = BluetoothAdapter.getDefaultAdapter();

		if(bA == null)
			return false;

		return bA.isEnabled();
	}

	// Method to get bluetooth device name
	@SuppressLint("NewApi")
	public String getPairedDeviceName(String deviceAddress)
	{
		BluetoothAdapter bA = BluetoothAdapter.getDefaultAdapter();
		Set<BluetoothDevice> pairedDevices = bA == null ?
				new HashSet<BluetoothDevice>(0) : bA.getBondedDevices();
		BluetoothDevice matchedDevice = null;
		
		for(BluetoothDevice device: pairedDevices)
		{
			if(deviceAddress.equalsIgnoreCase(device.getAddress()))
			{
				matchedDevice = device;
				break;
			}
		}
		
		if(matchedDevice == null)
			return deviceAddress;
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
			return matchedDevice.getAlias();
		else
			return matchedDevice.getName();
	}

	// Method to get paired devices
	public String[] getPairedDevicesNames()
	{
		BluetoothAdapter bA = BluetoothAdapter.getDefaultAdapter();
		Set<BluetoothDevice> pairedDevices = bA == null ?
				new HashSet<BluetoothDevice>(0) : bA.getBondedDevices();
		String[] pairedDevicesNames = new String[pairedDevices.size()];
		int i = 0;

		for(BluetoothDevice device: pairedDevices)
		{
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
				pairedDevicesNames[i] = device.getAlias() == null ? (device.getName() == null ? device.getAddress() : device.getName()) : device.getAlias();
			else
				pairedDevicesNames[i] = device.getName() == null ? device.getAddress() : device.getName();
			i++;
		}

		return pairedDevicesNames;
	}

	// Method to get paired devices
	public String[] getPairedDevicesAddresses()
	{
		BluetoothAdapter bA = BluetoothAdapter.getDefaultAdapter();
		Set<BluetoothDevice> pairedDevices = bA == null ?
				new HashSet<BluetoothDevice>(0) : bA.getBondedDevices();
		String[] pairedDevicesAddresses = new String[pairedDevices.size()];
		int i = 0;

		for(BluetoothDevice device: pairedDevices)
		{
			pairedDevicesAddresses[i] = device.getAddress();
			i++;
		}

		return pairedDevicesAddresses;
	}

	/**
	 * Counts paired devices whose address appears in the saved list; the break stops at the first
	 * match, so duplicates in the saved list never count twice. Example: paired A, B, C and saved
	 * b, b, D give 1. A null saved list throws if any device is paired.
	 */
	public int getSavedPairedDevicesCount(String[] savedBtDevices)
	{
		String[] pairedDevicesAddresses = getPairedDevicesAddresses();
		int count = 0;

		for(int i=0; i < pairedDevicesAddresses.length; i++)
		{
			for(int j=0; j < savedBtDevices.length; j++)
			{
				if(pairedDevicesAddresses[i].equalsIgnoreCase(savedBtDevices[j]))
				{
					count++;
					break;
				}
			}
		}

		return count;
	}

	public boolean[] getSavedPairedDevicesSelections(String[] savedBtDevices)
	{
		String[] pairedDevicesAddresses = getPairedDevicesAddresses();
		boolean[] selections = new boolean[pairedDevicesAddresses.length];

		for(int i=0; i < pairedDevicesAddresses.length; i++)
		{
			boolean isSelected = false;

			for(String savedDevice : savedBtDevices)
			{
				if(pairedDevicesAddresses[i].equalsIgnoreCase(savedDevice))
				{
					isSelected = true;
					break;
				}
			}

			selections[i] = isSelected;
		}

		return selections;
	}
}
