package android.databinding;

/**
 * Stand-in for the data-binding runtime, which is not served: the base of the classes that the
 * data-binding compiler makes from layouts.
 */
public abstract class ViewDataBinding {
}
