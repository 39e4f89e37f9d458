/*
 * Maps each FragmentTypes constant to a new instance of the matching screen, returned as
 * BaseFragment so callers can switch screens without knowing the concrete class.
 */
package gr.norveto.baggagement.factories;

import gr.norveto.baggagement.fragments.BaseFragment;
import gr.norveto.baggagement.fragments.CompletedOrderFragment;
import gr.norveto.baggagement.fragments.CompletedShipmentFragment;
import gr.norveto.baggagement.fragments.HelpFragment;
import gr.norveto.baggagement.fragments.LoginFragment;
import gr.norveto.baggagement.fragments.OrderDetailsFragment;
import gr.norveto.baggagement.fragments.OrdersFragment;
import gr.norveto.baggagement.fragments.RoutesFragment;
import gr.norveto.baggagement.fragments.ScannerFragment;
import gr.norveto.baggagement.fragments.SuitcaseFragment;

public class FragmentFactory {

        /**
         * Every call builds a fresh fragment, so no state carries over from an earlier screen of
         * the same type. All nine constants have a case here. A constant added to FragmentTypes
         * without a case makes this return null, and a null type throws NullPointerException at
         * the switch.
         */
        public static BaseFragment getBaseFragment(FragmentTypes type) {
            // Stays null only when no case matches.
            BaseFragment baseFragment = null;
            switch (type) {
                case SuitcaseFragment:
                    baseFragment = new SuitcaseFragment();
                    break;

                case RoutesFragment:
                    baseFragment = new RoutesFragment();
                    break;

                case HelpFragment:
                    baseFragment = new HelpFragment();
                    break;

                case ScannerFragment:
                    baseFragment = new ScannerFragment();
                    break;

                case LoginFragment:
                    baseFragment = new LoginFragment();
                    break;

                case OrdersFragment:
                    baseFragment = new OrdersFragment();
                    break;

                case OrderDetailsFragment:
                    baseFragment = new OrderDetailsFragment();
                    break;

                case CompletedOrderFragment:
                    baseFragment = new CompletedOrderFragment();
                    break;

                case CompletedShipmentFragment:
                    baseFragment = new CompletedShipmentFragment();
                    break;
            }

            return baseFragment;
        }
}
