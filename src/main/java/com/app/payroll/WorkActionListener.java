/*
 * Forwards every action event it receives, unchanged, to the owning PayrollForm's handleAction
 * method.
 */
package com.app.payroll;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class WorkActionListener implements ActionListener {
	private PayrollForm owner;
	
	WorkActionListener(PayrollForm host)
	{
		super();
		owner = host;
	}

	@Override
	public final void actionPerformed(ActionEvent actionevent)
	{
		owner.handleAction(actionevent);
	}
	
}
