package pl.com.torn.jpalio.lang.modules.annotations;

// Stand-in for jPalio's PalioParamMeaning: what a function's parameter stands for.
public enum PalioParamMeaning {
    OBJECT_CODE
}
