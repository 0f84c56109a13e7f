/*
 * Recalculates formulas after a sheet property change whose source is the sheet and whose new
 * value is a calculation request giving a sheet index and start and end cell bounds. The book's
 * calculation manager recalculates that span between begin and end calls made with a caller for
 * the sheet. The caller is then queued and processed on the view's calculation queue. Completion
 * is reported on the Swing event thread.
 */
package com.tf.calc.view;

import com.tf.calc.doc.QuattroBook;
import com.tf.calc.doc.TNTSheet;
import com.tf.calc.doc.exception.TNTFunctionNotImplException;
import com.tf.common.debug.Debug;

import java.beans.PropertyChangeEvent;

import javax.swing.SwingUtilities;

/**
 * Recalculates the formulas for a property change event of a sheet.
 *
 */
class PropertyChangeTask implements Runnable {
  
  /**
   * 
   * Set the sheet view and an event, initialize them.
   * 
   * @param view the sheet view
   * @param event the property change event
   */
  PropertyChangeTask(SheetView view, PropertyChangeEvent event) {
    this.bookView = view;
  	this.event = event;
  }
    
  final PropertyChangeEvent event;
  
  final SheetView bookView;
  
	public void run() {
		try {
			TNTSheet sh = (TNTSheet) event.getSource();
			com.tf.calc.doc.formula.calculation.CalculationRequest request = (com.tf.calc.doc.formula.calculation.CalculationRequest)event.getNewValue();
  			SheetFormulaCaller caller = new SheetFormulaCaller(sh);
			
  	        final QuattroBook wb = bookView.getBook();
  	        final com.tf.calc.doc.formula.calculation.CalculationManager manager = wb.getCalculationManager();
  	        manager.begin(caller);
  	        try {
  	            manager.recalculate(request.getSheetIndex(), request.getRow(), request.getColumn(), request.getEndRow(), request.getEndColumn());
  	        } finally {
  	            // This end call runs even when recalculate throws, so begin is always matched for
  	            // this caller.
  	            manager.end(caller);
  	        }
			bookView.getCalcQueue().add(caller);
  	        bookView.getCalcQueue().process();
			
		} catch (TNTFunctionNotImplException e) {
			if (Debug.ENABLED) {
				e.printStackTrace();
			}
			
			// An unimplemented-function error also gets an error task before the finish task.
			SwingUtilities.invokeLater(new CalculationErrorTask(this));
			// The finally block still runs after this return, so the finish task is posted in
			// every case.
			return;
			
		} catch (Exception e) {
			if (Debug.ENABLED) {
				e.printStackTrace();
			}
		} finally {
			SwingUtilities.invokeLater(new CalculationFinishTask(this));
		}		
	}
  
}
