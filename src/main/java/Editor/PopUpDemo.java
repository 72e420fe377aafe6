/*
 * Builds a popup menu that holds one Delete item; choosing that item shows a "DELETE" message
 * dialog with no parent frame.
 */
package Editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;

class PopUpDemo extends JPopupMenu
{
    JMenuItem anItem;
    public PopUpDemo()
    {
        anItem = new JMenuItem("Delete");
        anItem.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                JOptionPane.showMessageDialog(null, "DELETE");
            }     
            
        }); 
        add(anItem);
    } 

}
