/*
 * Starts a frame holding one button. Each press opens the product finder with an empty lookup code
 * through SelFindProduct.find. The callback prints every chosen basket row's lookup code,
 * description, tax and price to standard output, then calls ok on the dialog handle the finder
 * passes back.
 */
package ixveTec.modules.selprodFinder;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JPanel;

import ixveTec.modules.selprodFinder.subjects.to.BasketTO;
import ixveTec.modules.share.utils.Application;
import ixveTec.modules.share.utils.CloseDialog;

public class NewClass {
    public static void main(String [] args) {
        Application.setSystemLookAndFeel();
        final JButton button = new JButton();
        final JPanel panel = new JPanel();
        panel.setLayout(new BorderLayout());
        panel.setPreferredSize(new Dimension(200,200));
        button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The panel's top-level window becomes the parent, because the finder casts its
                // parent to Window for the dialogs it opens.
                SelFindProduct.find(panel.getTopLevelAncestor(), new SelFindProduct.Callback() {
                    public void use(CloseDialog dialog, List<BasketTO> basketList) {
                        for(BasketTO basketTO : basketList) {
                            System.out.println(basketTO.lookupCode + " " + basketTO.description + " " + basketTO.tax + " " + basketTO.price);
                        }
                        dialog.ok();
                    }
                });
            }
        });
        panel.add(button);
        Application.launchMainFrame(panel, "Test SelProdFinder ");
    }
}
