/*
 * Registers the Clojure namespace rpl.rama.java-api.ops when the class loads. The static
 * initializer runs __init0 and then __init1, which look up or create each Var and build the
 * metadata maps and constants kept in the static fields. It then calls load, which makes the
 * namespace current, runs a loading function and an STM transaction, and gives every Var of that
 * namespace declared here its metadata and a root value, marking five of them as macros. Each root
 * is an instance of an ops$ function class, or a value returned by such a function or by the
 * Segmacro constructor. load reads the fields set earlier, so this order of calls must be kept.
 */
package rpl.rama.java_api;

import clojure.lang.AFn;
import clojure.lang.IFn;
import clojure.lang.IObj;
import clojure.lang.IPersistentMap;
import clojure.lang.Keyword;
import clojure.lang.LockingTransaction;
import clojure.lang.PersistentList;
import clojure.lang.RT;
import clojure.lang.Symbol;
import clojure.lang.Tuple;
import clojure.lang.Var;

import java.util.Arrays;
import java.util.concurrent.Callable;

public class ops__init {
/**
 * Var for clojure.core/in-ns. It belongs to another namespace and is only read here; load calls
 * its root to make the ops namespace current.
 */
public static Var inNsVar;
/**
 * Unqualified symbol whose whole name is the namespace name. It is passed to in-ns and compared
 * with clojureCoreSymbol in load.
 */
public static AFn opsNsSymbol;
public static AFn clojureCoreSymbol;
/**
 * From here on, each Var field pairs with a Meta field of the same stem. __init0 or __init1 fills
 * both, and load installs the map with setMeta before binding the root. Between those steps the
 * Var exists in the namespace but is still unbound.
 */
public static Var ramaFunctionClassSymbolVar;
public static AFn ramaFunctionClassSymbolMeta;
public static AFn ramaFunctionClassMeta;
public static Var ramaFunctionClassVar;
public static Var ramaOperationClassSymbolVar;
public static AFn ramaOperationClassSymbolMeta;
public static AFn ramaOperationClassMeta;
public static Var ramaOperationClassVar;
public static Var ramaAccumulatorClassSymbolVar;
public static AFn ramaAccumulatorClassSymbolMeta;
public static AFn ramaAccumulatorClassMeta;
public static Var ramaAccumulatorClassVar;
public static Var mkOutputCollectorVar;
public static AFn mkOutputCollectorMeta;
public static Var maxArityVar;
public static AFn maxArityMeta;
/**
 * Root value for MAX-ARITY. The initializer casts the literal to long, so code reading the root
 * gets a java.lang.Long, not an Integer.
 */
public static Object maxArityValue;
public static Var genFragmentInvokeVar;
public static AFn genFragmentInvokeMeta;
public static Var fragmentInvokeVar;
public static AFn fragmentInvokeMeta;
public static Var genWrapJavaRamaOperationVar;
public static AFn genWrapJavaRamaOperationMeta;
public static Var wrapJavaRamaOperationVar;
public static AFn wrapJavaRamaOperationMeta;
public static Var javaFragmentVar;
public static AFn javaFragmentMeta;
/**
 * Var for rpl.rama.operation/->Segmacro. It is read here but never bound here; load calls its root
 * to build the roots of java-fragment and each-async.
 */
public static Var segmacroConstructorVar;
/**
 * Symbol handed to ->Segmacro along with the java-fragment function object. Unlike the Meta
 * fields, it is part of the root value rather than metadata.
 */
public static AFn javaFragmentSymbol;
public static Var getNativeOpVar;
public static AFn getNativeOpMeta;
public static Var mkFunctionConverterVar;
public static AFn mkFunctionConverterMeta;
public static Var convertFunctionVar;
public static AFn convertFunctionMeta;
public static Var genWrapEachAsyncOperationVar;
public static AFn genWrapEachAsyncOperationMeta;
public static Var wrapEachAsyncOperationVar;
public static AFn wrapEachAsyncOperationMeta;
public static Var eachAsyncVar;
public static AFn eachAsyncMeta;
/**
 * Symbol handed to ->Segmacro along with the each-async function object, in the same way
 * javaFragmentSymbol is used for java-fragment.
 */
public static AFn eachAsyncSymbol;
public static Var expandVar;
public static AFn expandMeta;
/**
 * Var for clojure.core/alter-meta!. It is used to change the metadata of expand and explode-map
 * after their setMeta, so that change is layered on top of the installed map.
 */
public static Var alterMetaVar;
public static Var explodeIndexedIntVar;
public static AFn explodeIndexedIntMeta;
public static Var explodeMapVar;
public static AFn explodeMapMeta;
public static Var currentTaskIdIntVar;
public static AFn currentTaskIdIntMeta;
public static Var rangeGtIntVar;
public static AFn rangeGtIntMeta;
public static Var sizeVar;
public static AFn sizeMeta;
public static Var decIntVar;
public static AFn decIntMeta;
public static Var incIntVar;
public static AFn incIntMeta;
public static Var moduloIntVar;
public static AFn moduloIntMeta;
public static Var sumVar;
public static AFn sumMeta;
public static Var sumIntVar;
public static AFn sumIntMeta;
public static Var plusIntVar;
public static AFn plusIntMeta;
public static Var minusIntVar;
public static AFn minusIntMeta;
public static Var timesIntVar;
public static AFn timesIntMeta;
public static Var getValueVar;
public static AFn getValueMeta;
public static Var moduleInstanceInfoVar;
public static AFn moduleInstanceInfoMeta;
public static Var javaCurrentTopologyTypeVar;
public static AFn javaCurrentTopologyTypeMeta;
public static Var jfirstVar;
public static AFn jfirstMeta;
public static Var jlastVar;
public static AFn jlastMeta;
public static Var defJavaLogFnVar;
public static AFn defJavaLogFnMeta;
public static Var logTraceVar;
public static AFn logTraceMeta;
public static Var logDebugVar;
public static AFn logDebugMeta;
public static Var logInfoVar;
public static AFn logInfoMeta;
public static Var logWarnVar;
public static AFn logWarnMeta;
public static Var logErrorVar;
public static AFn logErrorMeta;
static{
// Field setup must finish before load. load reads every Var field and passes each Meta field
// straight to setMeta, which assocs into the map, so a field left null would throw. __init1
// completes the work __init0 starts: currentTaskIdIntVar is set in __init0, but its metadata is
// only built in __init1.
__init0();
__init1();
// pushNSandLoader pushes thread bindings for the current namespace and the function loader. It
// uses this class's own class loader, so classes referenced while the namespace loads resolve
// through the same loader. The thread binding of *ns* is what lets in-ns reassign the current
// namespace inside load, because setting a Var with set requires a thread-local binding.
clojure.lang.Compiler.pushNSandLoader(RT.classForName("rpl.rama.java_api.ops__init").getClassLoader());
try{
load();
}
finally{
// Runs in finally so the bindings pushed above are popped even when load throws. This returns *ns*
// and the loader binding on this thread to their prior values.
Var.popThreadBindings();
}
}
/**
 * Runs the namespace body in a fixed order: make the namespace current with in-ns, run the loading
 * function, run the transaction unless the namespace is clojure.core, then set metadata and root
 * for each Var in declaration order. Initializer functions such as ops$fn__199956 are invoked
 * during this pass, after every earlier block has already bound its Var.
 */
public static void load(){
((IFn)inNsVar.getRawRoot()).invoke(opsNsSymbol);
((IFn)new ops$loading__6814__auto____199852()).invoke();
// Symbol.equals compares both the namespace part and the name. Both symbols here are unqualified,
// so this comes down to comparing the names.
if(((Symbol) opsNsSymbol).equals(clojureCoreSymbol))
      {}
    else
      {
    // LockingTransaction.runInTransaction runs the callable inside an STM transaction and may
    // retry it on a conflict with another transaction. Its body therefore executes in transaction
    // scope rather than directly on this thread.
    LockingTransaction.runInTransaction((Callable) new ops$fn__199854());
    }
    {
    // This is the first per-Var block. Each block copies a field into a local, replaces the Var's
    // metadata with setMeta (Var adds its own :ns and :name keys), and then binds the root. As a
    // result, the metadata is already in place when the Var becomes bound.
    final Var var = ramaFunctionClassSymbolVar;
    var.setMeta((IPersistentMap)ramaFunctionClassSymbolMeta);
    var.bindRoot(new ops$rama_function_class_symbol());
    }
    {
    final Var var = ramaFunctionClassVar;
    var.setMeta((IPersistentMap)ramaFunctionClassMeta);
    var.bindRoot(new ops$rama_function_class());
    }
    {
    final Var var = ramaOperationClassSymbolVar;
    var.setMeta((IPersistentMap)ramaOperationClassSymbolMeta);
    var.bindRoot(new ops$rama_operation_class_symbol());
    }
    {
    final Var var = ramaOperationClassVar;
    var.setMeta((IPersistentMap)ramaOperationClassMeta);
    var.bindRoot(new ops$rama_operation_class());
    }
    {
    final Var var = ramaAccumulatorClassSymbolVar;
    var.setMeta((IPersistentMap)ramaAccumulatorClassSymbolMeta);
    var.bindRoot(new ops$rama_accumulator_class_symbol());
    }
    {
    final Var var = ramaAccumulatorClassVar;
    var.setMeta((IPersistentMap)ramaAccumulatorClassMeta);
    var.bindRoot(new ops$rama_accumulator_class());
    }
    {
    final Var var = mkOutputCollectorVar;
    var.setMeta((IPersistentMap)mkOutputCollectorMeta);
    var.bindRoot(new ops$mk_output_collector());
    }
    {
    // MAX-ARITY is bound to a plain value, not a function. Its 9 matches fragment-invoke's
    // arglists, which list RamaOperation0 through RamaOperation8, nine arities in all.
    final Var var = maxArityVar;
    var.setMeta((IPersistentMap)maxArityMeta);
    var.bindRoot(maxArityValue);
    }
    {
    final Var var = genFragmentInvokeVar;
    var.setMeta((IPersistentMap)genFragmentInvokeMeta);
    var.bindRoot(new ops$gen_fragment_invoke());
    // setMacro adds :macro true to the Var's current metadata. It must follow setMeta, because
    // setMeta replaces the whole map and would drop the flag. Once the flag is set, Clojure
    // expands calls to gen-fragment-invoke when compiling them instead of calling the function at
    // run time.
    genFragmentInvokeVar.setMacro();
    }
    {
    final Var var = fragmentInvokeVar;
    var.setMeta((IPersistentMap)fragmentInvokeMeta);
    // The root is the function object itself. Its metadata records one arglist per RamaOperation
    // interface, each starting with a type-tagged f-with-type parameter.
    var.bindRoot(new ops$fragment_invoke());
    }
    {
    final Var var = genWrapJavaRamaOperationVar;
    var.setMeta((IPersistentMap)genWrapJavaRamaOperationMeta);
    var.bindRoot(new ops$gen_wrap_java_rama_operation());
    // Same macro step as above: the flag must come after setMeta, or the replaced map would lose
    // it.
    genWrapJavaRamaOperationVar.setMacro();
    }
    {
    final Var var = wrapJavaRamaOperationVar;
    var.setMeta((IPersistentMap)wrapJavaRamaOperationMeta);
    // Unlike the blocks above, the root here is the value returned by invoking ops$fn__199956 once
    // during load, not the function object. The metadata advertises a single arglist, [*f !arity].
    var.bindRoot(((IFn)new ops$fn__199956()).invoke());
    }
    {
    final Var var = javaFragmentVar;
    var.setMeta((IPersistentMap)javaFragmentMeta);
    // Reads the current root of ->Segmacro with getRawRoot and calls it with the function object
    // and the symbol java-fragment; the result becomes the root. If ->Segmacro has no root by this
    // point, getRawRoot returns an unbound marker, and invoking that throws.
    var.bindRoot(((IFn)segmacroConstructorVar.getRawRoot()).invoke(new ops$java_fragment200705__200707(),javaFragmentSymbol));
    }
    {
    final Var var = getNativeOpVar;
    var.setMeta((IPersistentMap)getNativeOpMeta);
    var.bindRoot(new ops$get_native_op());
    }
    {
    final Var var = mkFunctionConverterVar;
    var.setMeta((IPersistentMap)mkFunctionConverterMeta);
    var.bindRoot(new ops$mk_function_converter());
    // Marks mk-function-converter as a macro; like the others, this comes after setMeta so the
    // flag survives.
    mkFunctionConverterVar.setMacro();
    }
    {
    final Var var = convertFunctionVar;
    var.setMeta((IPersistentMap)convertFunctionMeta);
    // convert-function's root is a function object, with the single arglist [f] recorded in its
    // metadata.
    var.bindRoot(new ops$convert_function());
    }
    {
    final Var var = genWrapEachAsyncOperationVar;
    var.setMeta((IPersistentMap)genWrapEachAsyncOperationMeta);
    var.bindRoot(new ops$gen_wrap_each_async_operation());
    // Marks gen-wrap-each-async-operation as a macro. Its arglist is empty, like
    // gen-wrap-java-rama-operation's.
    genWrapEachAsyncOperationVar.setMacro();
    }
    {
    final Var var = wrapEachAsyncOperationVar;
    var.setMeta((IPersistentMap)wrapEachAsyncOperationMeta);
    // Follows the wrap-java-rama-operation pattern: the root is what ops$fn__200851 returns when
    // invoked here, and the advertised arglist is again [*f !arity].
    var.bindRoot(((IFn)new ops$fn__200851()).invoke());
    }
    {
    final Var var = eachAsyncVar;
    var.setMeta((IPersistentMap)eachAsyncMeta);
    // Follows the java-fragment pattern: ->Segmacro receives the each-async function object and
    // symbol, and its result becomes the root. The same requirement holds that ->Segmacro must
    // have a root by now.
    var.bindRoot(((IFn)segmacroConstructorVar.getRawRoot()).invoke(new ops$each_async201673__201675(),eachAsyncSymbol));
    }
    {
    final Var var = expandVar;
    var.setMeta((IPersistentMap)expandMeta);
    // The root is the value ops$fn__201681 returns. The following statement calls alter-meta! with
    // ops$fn__201701, which alter-meta! applies to the Var's current metadata, storing the result.
    // That update must come after setMeta, which would otherwise overwrite it.
    var.bindRoot(((IFn)new ops$fn__201681()).invoke());
    ((IFn)alterMetaVar.getRawRoot()).invoke(expandVar,new ops$fn__201701());
    }
    {
    final Var var = explodeIndexedIntVar;
    var.setMeta((IPersistentMap)explodeIndexedIntMeta);
    // The root is the value returned by ops$fn__201703, not the function object. The advertised
    // arglist is [*s].
    var.bindRoot(((IFn)new ops$fn__201703()).invoke());
    }
    {
    final Var var = explodeMapVar;
    var.setMeta((IPersistentMap)explodeMapMeta);
    // Same two-step pattern as expand: bind the value returned by ops$fn__201742, then let
    // alter-meta! apply ops$fn__201796 to the metadata just installed, which already holds the
    // explode-map doc string.
    var.bindRoot(((IFn)new ops$fn__201742()).invoke());
    ((IFn)alterMetaVar.getRawRoot()).invoke(explodeMapVar,new ops$fn__201796());
    }
    {
    final Var var = currentTaskIdIntVar;
    var.setMeta((IPersistentMap)currentTaskIdIntMeta);
    // Uses currentTaskIdIntMeta, the first field __init1 sets. Reaching this block therefore
    // requires that both init methods have run.
    var.bindRoot(new ops$current_task_id_int());
    }
    {
    final Var var = rangeGtIntVar;
    var.setMeta((IPersistentMap)rangeGtIntMeta);
    // The root is the value returned by ops$fn__201799. The advertised arglist for range>-int is
    // [!start !end].
    var.bindRoot(((IFn)new ops$fn__201799()).invoke());
    }
    {
    final Var var = sizeVar;
    var.setMeta((IPersistentMap)sizeMeta);
    var.bindRoot(new ops$size());
    }
    {
    final Var var = decIntVar;
    var.setMeta((IPersistentMap)decIntMeta);
    var.bindRoot(new ops$dec_int());
    }
    {
    final Var var = incIntVar;
    var.setMeta((IPersistentMap)incIntMeta);
    var.bindRoot(new ops$inc_int());
    }
    {
    final Var var = moduloIntVar;
    var.setMeta((IPersistentMap)moduloIntMeta);
    var.bindRoot(new ops$modulo_int());
    }
    {
    final Var var = sumVar;
    var.setMeta((IPersistentMap)sumMeta);
    // sum's metadata carries a doc string in addition to its arglist [nums].
    var.bindRoot(new ops$sum());
    }
    {
    final Var var = sumIntVar;
    var.setMeta((IPersistentMap)sumIntMeta);
    var.bindRoot(new ops$sum_int());
    }
    {
    final Var var = plusIntVar;
    var.setMeta((IPersistentMap)plusIntMeta);
    // plus-int's root is a function object. Its metadata advertises four arities, built in
    // __init1.
    var.bindRoot(new ops$plus_int());
    }
    {
    final Var var = minusIntVar;
    var.setMeta((IPersistentMap)minusIntMeta);
    var.bindRoot(new ops$minus_int());
    }
    {
    final Var var = timesIntVar;
    var.setMeta((IPersistentMap)timesIntMeta);
    var.bindRoot(new ops$times_int());
    }
    {
    final Var var = getValueVar;
    var.setMeta((IPersistentMap)getValueMeta);
    var.bindRoot(new ops$get_value());
    }
    {
    final Var var = moduleInstanceInfoVar;
    var.setMeta((IPersistentMap)moduleInstanceInfoMeta);
    var.bindRoot(new ops$module_instance_info());
    }
    {
    final Var var = javaCurrentTopologyTypeVar;
    var.setMeta((IPersistentMap)javaCurrentTopologyTypeMeta);
    var.bindRoot(new ops$java_current_topology_type());
    }
    {
    final Var var = jfirstVar;
    var.setMeta((IPersistentMap)jfirstMeta);
    var.bindRoot(new ops$jfirst());
    }
    {
    final Var var = jlastVar;
    var.setMeta((IPersistentMap)jlastMeta);
    var.bindRoot(new ops$jlast());
    }
    {
    final Var var = defJavaLogFnVar;
    var.setMeta((IPersistentMap)defJavaLogFnMeta);
    var.bindRoot(new ops$def_java_log_fn());
    // Marks def-java-log-fn as a macro taking name and method-sym. It is the fifth and last Var
    // set as a macro here; the five log Vars that follow are bound as plain functions.
    defJavaLogFnVar.setMacro();
    }
    {
    final Var var = logTraceVar;
    var.setMeta((IPersistentMap)logTraceMeta);
    // log-trace and the four log Vars after it are bound to function objects. Each has metadata
    // describing a logger-first arglist.
    var.bindRoot(new ops$log_trace());
    }
    {
    final Var var = logDebugVar;
    var.setMeta((IPersistentMap)logDebugMeta);
    var.bindRoot(new ops$log_debug());
    }
    {
    final Var var = logInfoVar;
    var.setMeta((IPersistentMap)logInfoMeta);
    var.bindRoot(new ops$log_info());
    }
    {
    final Var var = logWarnVar;
    var.setMeta((IPersistentMap)logWarnMeta);
    var.bindRoot(new ops$log_warn());
    }
    {
    final Var var = logErrorVar;
    var.setMeta((IPersistentMap)logErrorMeta);
    var.bindRoot(new ops$log_error());
    }
}
/**
 * Looks up or creates each Var with RT.var, which interns it in the named namespace and creates
 * that namespace if needed. Each metadata map is built with RT.map from alternating keys and
 * values. Keyword.intern returns the same instance for equal names, so the repeated calls share
 * keywords.
 */
public static void __init0(){
// in-ns is looked up in clojure.core, where RT.var returns the Var that already exists.
inNsVar = RT.var("clojure.core", "in-ns");
// A null namespace gives an unqualified symbol whose name includes the dots. The hyphen in
// java-api maps to the underscore in the Java package rpl.rama.java_api that holds this class.
opsNsSymbol = Symbol.intern((String)null, "rpl.rama.java-api.ops");
clojureCoreSymbol = Symbol.intern((String)null, "clojure.core");
ramaFunctionClassSymbolVar = RT.var("rpl.rama.java-api.ops", "rama-function-class-symbol");
// Metadata shape used throughout: :arglists is a list holding one vector per arity (here a single
// [i]), followed by :line, :column and :file source position keys.
ramaFunctionClassSymbolMeta = ((AFn)((RT.map(Keyword.intern((String)null, "arglists"), PersistentList.create(Arrays.asList(Tuple.create(Symbol.intern((String)null, "i")))), Keyword.intern((String)null, "line"), 23, Keyword.intern((String)null, "column"), 1, Keyword.intern((String)null, "file"), "rpl/rama/java_api/ops.clj"))));
ramaFunctionClassVar = RT.var("rpl.rama.java-api.ops", "rama-function-class");
ramaFunctionClassMeta = ((AFn)((RT.map(Keyword.intern((String)null, "arglists"), PersistentList.create(Arrays.asList(Tuple.create(Symbol.intern((String)null, "i")))), Keyword.intern((String)null, "line"), 27, Keyword.intern((String)null, "column"), 1, Keyword.intern((String)null, "file"), "rpl/rama/java_api/ops.clj"))));
ramaOperationClassSymbolVar = RT.var("rpl.rama.java-api.ops", "rama-operation-class-symbol");
ramaOperationClassSymbolMeta = ((AFn)((RT.map(Keyword.intern((String)null, "arglists"), PersistentList.create(Arrays.asList(Tuple.create(Symbol.intern((String)null, "i")))), Keyword.intern((String)null, "line"), 31, Keyword.intern((String)null, "column"), 1, Keyword.intern((String)null, "file"), "rpl/rama/java_api/ops.clj"))));
ramaOperationClassVar = RT.var("rpl.rama.java-api.ops", "rama-operation-class");
ramaOperationClassMeta = ((AFn)((RT.map(Keyword.intern((String)null, "arglists"), PersistentList.create(Arrays.asList(Tuple.create(Symbol.intern((String)null, "i")))), Keyword.intern((String)null, "line"), 35, Keyword.intern((String)null, "column"), 1, Keyword.intern((String)null, "file"), "rpl/rama/java_api/ops.clj"))));
ramaAccumulatorClassSymbolVar = RT.var("rpl.rama.java-api.ops", "rama-accumulator-class-symbol");
ramaAccumulatorClassSymbolMeta = ((AFn)((RT.map(Keyword.intern((String)null, "arglists"), PersistentList.create(Arrays.asList(Tuple.create(Symbol.intern((String)null, "i")))), Keyword.intern((String)null, "line"), 39, Keyword.intern((String)null, "column"), 1, Keyword.intern((String)null, "file"), "rpl/rama/java_api/ops.clj"))));
ramaAccumulatorClassVar = RT.var("rpl.rama.java-api.ops", "rama-accumulator-class");
ramaAccumulatorClassMeta = ((AFn)((RT.map(Keyword.intern((String)null, "arglists"), PersistentList.create(Arrays.asList(Tuple.create(Symbol.intern((String)null, "i")))), Keyword.intern((String)null, "line"), 43, Keyword.intern((String)null, "column"), 1, Keyword.intern((String)null, "file"), "rpl/rama/java_api/ops.clj"))));
mkOutputCollectorVar = RT.var("rpl.rama.java-api.ops", "mk-output-collector");
// mk-output-collector advertises one arglist, [cont].
mkOutputCollectorMeta = ((AFn)((RT.map(Keyword.intern((String)null, "arglists"), PersistentList.create(Arrays.asList(Tuple.create(Symbol.intern((String)null, "cont")))), Keyword.intern((String)null, "line"), 51, Keyword.intern((String)null, "column"), 1, Keyword.intern((String)null, "file"), "rpl/rama/java_api/ops.clj"))));
maxArityVar = RT.var("rpl.rama.java-api.ops", "MAX-ARITY");
maxArityMeta = ((AFn)((RT.map(Keyword.intern((String)null, "line"), 61, Keyword.intern((String)null, "column"), 1, Keyword.intern((String)null, "file"), "rpl/rama/java_api/ops.clj"))));
// The cast to long makes autoboxing produce a Long holding 9.
maxArityValue = ((long)9);
genFragmentInvokeVar = RT.var("rpl.rama.java-api.ops", "gen-fragment-invoke");
// Tuple.create() with no arguments gives an empty vector, so the arglists here are ([]): a macro
// taking no arguments.
genFragmentInvokeMeta = ((AFn)((RT.map(Keyword.intern((String)null, "arglists"), PersistentList.create(Arrays.asList(Tuple.create())), Keyword.intern((String)null, "line"), 63, Keyword.intern((String)null, "column"), 1, Keyword.intern((String)null, "file"), "rpl/rama/java_api/ops.clj"))));
fragmentInvokeVar = RT.var("rpl.rama.java-api.ops", "fragment-invoke");
// Lists nine arglists. For RamaOperationN the entry has N+2 parameters: f-with-type tagged with
// that interface, arg0 to arg(N-1), then the collector. Tuple.create has overloads for at most six
// elements, so larger entries use RT.vector. For example, N=4 gives six elements via Tuple.create,
// while N=5 gives seven via RT.vector; both produce vectors.
fragmentInvokeMeta = ((AFn)((RT.map(Keyword.intern((String)null, "arglists"), PersistentList.create(Arrays.asList(Tuple.create(((IObj)Symbol.intern((String)null, "f-with-type")).withMeta((IPersistentMap)RT.map(Keyword.intern((String)null, "tag"), Symbol.intern((String)null, "com.rpl.rama.ops.RamaOperation0"))), Symbol.intern((String)null, "collector__199865__auto__")), Tuple.create(((IObj)Symbol.intern((String)null, "f-with-type")).withMeta((IPersistentMap)RT.map(Keyword.intern((String)null, "tag"), Symbol.intern((String)null, "com.rpl.rama.ops.RamaOperation1"))), Symbol.intern((String)null, "arg0"), Symbol.intern((String)null, "collector__199865__auto__")), Tuple.create(((IObj)Symbol.intern((String)null, "f-with-type")).withMeta((IPersistentMap)RT.map(Keyword.intern((String)null, "tag"), Symbol.intern((String)null, "com.rpl.rama.ops.RamaOperation2"))), Symbol.intern((String)null, "arg0"), Symbol.intern((String)null, "arg1"), Symbol.intern((String)null, "collector__199865__auto__")), Tuple.create(((IObj)Symbol.intern((String)null, "f-with-type")).withMeta((IPersistentMap)RT.map(Keyword.intern((String)null, "tag"), Symbol.intern((String)null, "com.rpl.rama.ops.RamaOperation3"))), Symbol.intern((String)null, "arg0"), Symbol.intern((String)null, "arg1"), Symbol.intern((String)null, "arg2"), Symbol.intern((String)null, "collector__199865__auto__")), Tuple.create(((IObj)Symbol.intern((String)null, "f-with-type")).withMeta((IPersistentMap)RT.map(Keyword.intern((String)null, "tag"), Symbol.intern((String)null, "com.rpl.rama.ops.RamaOperation4"))), Symbol.intern((String)null, "arg0"), Symbol.intern((String)null, "arg1"), Symbol.intern((String)null, "arg2"), Symbol.intern((String)null, "arg3"), Symbol.intern((String)null, "collector__199865__auto__")), RT.vector(((IObj)Symbol.intern((String)null, "f-with-type")).withMeta((IPersistentMap)RT.map(Keyword.intern((String)null, "tag"), Symbol.intern((String)null, "com.rpl.rama.ops.RamaOperation5"))), Symbol.intern((String)null, "arg0"), Symbol.intern((String)null, "arg1"), Symbol.intern((String)null, "arg2"), Symbol.intern((String)null, "arg3"), Symbol.intern((String)null, "arg4"), Symbol.intern((String)null, "collector__199865__auto__")), RT.vector(((IObj)Symbol.intern((String)null, "f-with-type")).withMeta((IPersistentMap)RT.map(Keyword.intern((String)null, "tag"), Symbol.intern((String)null, "com.rpl.rama.ops.RamaOperation6"))), Symbol.intern((String)null, "arg0"), Symbol.intern((String)null, "arg1"), Symbol.intern((String)null, "arg2"), Symbol.intern((String)null, "arg3"), Symbol.intern((String)null, "arg4"), Symbol.intern((String)null, "arg5"), Symbol.intern((String)null, "collector__199865__auto__")), RT.vector(((IObj)Symbol.intern((String)null, "f-with-type")).withMeta((IPersistentMap)RT.map(Keyword.intern((String)null, "tag"), Symbol.intern((String)null, "com.rpl.rama.ops.RamaOperation7"))), Symbol.intern((String)null, "arg0"), Symbol.intern((String)null, "arg1"), Symbol.intern((String)null, "arg2"), Symbol.intern((String)null, "arg3"), Symbol.intern((String)null, "arg4"), Symbol.intern((String)null, "arg5"), Symbol.intern((String)null, "arg6"), Symbol.intern((String)null, "collector__199865__auto__")), RT.vector(((IObj)Symbol.intern((String)null, "f-with-type")).withMeta((IPersistentMap)RT.map(Keyword.intern((String)null, "tag"), Symbol.intern((String)null, "com.rpl.rama.ops.RamaOperation8"))), Symbol.intern((String)null, "arg0"), Symbol.intern((String)null, "arg1"), Symbol.intern((String)null, "arg2"), Symbol.intern((String)null, "arg3"), Symbol.intern((String)null, "arg4"), Symbol.intern((String)null, "arg5"), Symbol.intern((String)null, "arg6"), Symbol.intern((String)null, "arg7"), Symbol.intern((String)null, "collector__199865__auto__")))), Keyword.intern((String)null, "line"), 76, Keyword.intern((String)null, "column"), 1, Keyword.intern((String)null, "file"), "rpl/rama/java_api/ops.clj"))));
genWrapJavaRamaOperationVar = RT.var("rpl.rama.java-api.ops", "gen-wrap-java-rama-operation");
genWrapJavaRamaOperationMeta = ((AFn)((RT.map(Keyword.intern((String)null, "arglists"), PersistentList.create(Arrays.asList(Tuple.create())), Keyword.intern((String)null, "line"), 78, Keyword.intern((String)null, "column"), 1, Keyword.intern((String)null, "file"), "rpl/rama/java_api/ops.clj"))));
wrapJavaRamaOperationVar = RT.var("rpl.rama.java-api.ops", "wrap-java-rama-operation");
// Here :arglists is a vector of vectors rather than a list. Code that walks arglists as a sequence
// handles both shapes. The same shape appears for wrap-each-async-operation, expand,
// explode-indexed-int, explode-map and range>-int.
wrapJavaRamaOperationMeta = ((AFn)((RT.map(Keyword.intern((String)null, "arglists"), Tuple.create(Tuple.create(Symbol.intern((String)null, "*f"), Symbol.intern((String)null, "!arity"))), Keyword.intern((String)null, "line"), 106, Keyword.intern((String)null, "column"), 1, Keyword.intern((String)null, "file"), "rpl/rama/java_api/ops.clj"))));
javaFragmentVar = RT.var("rpl.rama.java-api.ops", "java-fragment");
// java-fragment's metadata holds only source position, with no arglists or doc.
javaFragmentMeta = ((AFn)((RT.map(Keyword.intern((String)null, "line"), 108, Keyword.intern((String)null, "column"), 1, Keyword.intern((String)null, "file"), "rpl/rama/java_api/ops.clj"))));
// RT.var interns an unbound Var if rpl.rama.operation has not defined ->Segmacro yet. The lookup
// therefore does not fail here; only the later call in load can.
segmacroConstructorVar = RT.var("rpl.rama.operation", "->Segmacro");
javaFragmentSymbol = Symbol.intern((String)null, "java-fragment");
getNativeOpVar = RT.var("rpl.rama.java-api.ops", "get-native-op");
// The :tag metadata on op records the parameter type INativeRamaOperation exactly as written,
// unqualified.
getNativeOpMeta = ((AFn)((RT.map(Keyword.intern((String)null, "arglists"), PersistentList.create(Arrays.asList(Tuple.create(((IObj)Symbol.intern((String)null, "op")).withMeta((IPersistentMap)RT.map(Keyword.intern((String)null, "tag"), Symbol.intern((String)null, "INativeRamaOperation")))))), Keyword.intern((String)null, "line"), 150, Keyword.intern((String)null, "column"), 1, Keyword.intern((String)null, "file"), "rpl/rama/java_api/ops.clj"))));
mkFunctionConverterVar = RT.var("rpl.rama.java-api.ops", "mk-function-converter");
mkFunctionConverterMeta = ((AFn)((RT.map(Keyword.intern((String)null, "arglists"), PersistentList.create(Arrays.asList(Tuple.create())), Keyword.intern((String)null, "line"), 154, Keyword.intern((String)null, "column"), 1, Keyword.intern((String)null, "file"), "rpl/rama/java_api/ops.clj"))));
convertFunctionVar = RT.var("rpl.rama.java-api.ops", "convert-function");
convertFunctionMeta = ((AFn)((RT.map(Keyword.intern((String)null, "arglists"), PersistentList.create(Arrays.asList(Tuple.create(Symbol.intern((String)null, "f")))), Keyword.intern((String)null, "line"), 169, Keyword.intern((String)null, "column"), 1, Keyword.intern((String)null, "file"), "rpl/rama/java_api/ops.clj"))));
genWrapEachAsyncOperationVar = RT.var("rpl.rama.java-api.ops", "gen-wrap-each-async-operation");
genWrapEachAsyncOperationMeta = ((AFn)((RT.map(Keyword.intern((String)null, "arglists"), PersistentList.create(Arrays.asList(Tuple.create())), Keyword.intern((String)null, "line"), 171, Keyword.intern((String)null, "column"), 1, Keyword.intern((String)null, "file"), "rpl/rama/java_api/ops.clj"))));
wrapEachAsyncOperationVar = RT.var("rpl.rama.java-api.ops", "wrap-each-async-operation");
wrapEachAsyncOperationMeta = ((AFn)((RT.map(Keyword.intern((String)null, "arglists"), Tuple.create(Tuple.create(Symbol.intern((String)null, "*f"), Symbol.intern((String)null, "!arity"))), Keyword.intern((String)null, "line"), 198, Keyword.intern((String)null, "column"), 1, Keyword.intern((String)null, "file"), "rpl/rama/java_api/ops.clj"))));
eachAsyncVar = RT.var("rpl.rama.java-api.ops", "each-async");
// each-async's metadata also holds only source position, like java-fragment's.
eachAsyncMeta = ((AFn)((RT.map(Keyword.intern((String)null, "line"), 200, Keyword.intern((String)null, "column"), 1, Keyword.intern((String)null, "file"), "rpl/rama/java_api/ops.clj"))));
eachAsyncSymbol = Symbol.intern((String)null, "each-async");
expandVar = RT.var("rpl.rama.java-api.ops", "expand");
// expand's metadata includes a doc string with a usage example that binds three output fields from
// one list input.
expandMeta = ((AFn)((RT.map(Keyword.intern((String)null, "doc"), "Emits every element of input list as a separate field. Useful for processing elements of fixed-size lists.\n\n    Example:\n\n    ```\n    (ops/expand *data :> *a *b *c)\n    ```", Keyword.intern((String)null, "arglists"), Tuple.create(Tuple.create(Symbol.intern((String)null, "*data"))), Keyword.intern((String)null, "line"), 208, Keyword.intern((String)null, "column"), 1, Keyword.intern((String)null, "file"), "rpl/rama/java_api/ops.clj"))));
// alter-meta! applies a function to a Var's current metadata and stores the result.
alterMetaVar = RT.var("clojure.core", "alter-meta!");
explodeIndexedIntVar = RT.var("rpl.rama.java-api.ops", "explode-indexed-int");
explodeIndexedIntMeta = ((AFn)((RT.map(Keyword.intern((String)null, "arglists"), Tuple.create(Tuple.create(Symbol.intern((String)null, "*s"))), Keyword.intern((String)null, "line"), 223, Keyword.intern((String)null, "column"), 1, Keyword.intern((String)null, "file"), "rpl/rama/java_api/ops.clj"))));
explodeMapVar = RT.var("rpl.rama.java-api.ops", "explode-map");
// explode-map's doc string shows one key/value pair emitted per map entry: three entries give
// three output pairs.
explodeMapMeta = ((AFn)((RT.map(Keyword.intern((String)null, "doc"), "Like [[explode]] except emits each key/value pair as separate elements. For\n    example:\n\n    ```\n    (?<-\n      (ops/explode-map {:a 1 :b 2 :c 3} :> *k *v)\n      (println *k *v))\n    :a 1\n    :b 2\n    :c 3\n    nil\n    ```", Keyword.intern((String)null, "arglists"), Tuple.create(Tuple.create(Symbol.intern((String)null, "*m"))), Keyword.intern((String)null, "line"), 228, Keyword.intern((String)null, "column"), 1, Keyword.intern((String)null, "file"), "rpl/rama/java_api/ops.clj"))));
// This is the last statement of __init0. The matching metadata for current-task-id-int is built at
// the start of __init1.
currentTaskIdIntVar = RT.var("rpl.rama.java-api.ops", "current-task-id-int");
}
/**
 * Continues the field setup, covering current-task-id-int's metadata and every Var after it. It
 * must run after __init0 and before load.
 */
public static void __init1(){
currentTaskIdIntMeta = ((AFn)((RT.map(Keyword.intern((String)null, "arglists"), PersistentList.create(Arrays.asList(Tuple.create())), Keyword.intern((String)null, "line"), 250, Keyword.intern((String)null, "column"), 1, Keyword.intern((String)null, "file"), "rpl/rama/java_api/ops.clj"))));
rangeGtIntVar = RT.var("rpl.rama.java-api.ops", "range>-int");
// range>-int uses the vector-of-vectors arglists shape, here [[!start !end]].
rangeGtIntMeta = ((AFn)((RT.map(Keyword.intern((String)null, "arglists"), Tuple.create(Tuple.create(Symbol.intern((String)null, "!start"), Symbol.intern((String)null, "!end"))), Keyword.intern((String)null, "line"), 254, Keyword.intern((String)null, "column"), 1, Keyword.intern((String)null, "file"), "rpl/rama/java_api/ops.clj"))));
sizeVar = RT.var("rpl.rama.java-api.ops", "size");
// size advertises the single arglist [coll].
sizeMeta = ((AFn)((RT.map(Keyword.intern((String)null, "arglists"), PersistentList.create(Arrays.asList(Tuple.create(Symbol.intern((String)null, "coll")))), Keyword.intern((String)null, "line"), 259, Keyword.intern((String)null, "column"), 1, Keyword.intern((String)null, "file"), "rpl/rama/java_api/ops.clj"))));
decIntVar = RT.var("rpl.rama.java-api.ops", "dec-int");
decIntMeta = ((AFn)((RT.map(Keyword.intern((String)null, "arglists"), PersistentList.create(Arrays.asList(Tuple.create(Symbol.intern((String)null, "v")))), Keyword.intern((String)null, "line"), 261, Keyword.intern((String)null, "column"), 1, Keyword.intern((String)null, "file"), "rpl/rama/java_api/ops.clj"))));
incIntVar = RT.var("rpl.rama.java-api.ops", "inc-int");
incIntMeta = ((AFn)((RT.map(Keyword.intern((String)null, "arglists"), PersistentList.create(Arrays.asList(Tuple.create(Symbol.intern((String)null, "v")))), Keyword.intern((String)null, "line"), 267, Keyword.intern((String)null, "column"), 1, Keyword.intern((String)null, "file"), "rpl/rama/java_api/ops.clj"))));
moduloIntVar = RT.var("rpl.rama.java-api.ops", "modulo-int");
// modulo-int advertises two arguments, [v1 v2].
moduloIntMeta = ((AFn)((RT.map(Keyword.intern((String)null, "arglists"), PersistentList.create(Arrays.asList(Tuple.create(Symbol.intern((String)null, "v1"), Symbol.intern((String)null, "v2")))), Keyword.intern((String)null, "line"), 273, Keyword.intern((String)null, "column"), 1, Keyword.intern((String)null, "file"), "rpl/rama/java_api/ops.clj"))));
sumVar = RT.var("rpl.rama.java-api.ops", "sum");
// Here :doc comes after :arglists. Key order in the RT.map call does not affect lookups.
sumMeta = ((AFn)((RT.map(Keyword.intern((String)null, "arglists"), PersistentList.create(Arrays.asList(Tuple.create(Symbol.intern((String)null, "nums")))), Keyword.intern((String)null, "doc"), "Returns sum of values in provided sequence.", Keyword.intern((String)null, "line"), 275, Keyword.intern((String)null, "column"), 1, Keyword.intern((String)null, "file"), "rpl/rama/java_api/ops.clj"))));
sumIntVar = RT.var("rpl.rama.java-api.ops", "sum-int");
sumIntMeta = ((AFn)((RT.map(Keyword.intern((String)null, "arglists"), PersistentList.create(Arrays.asList(Tuple.create(Symbol.intern((String)null, "nums")))), Keyword.intern((String)null, "line"), 280, Keyword.intern((String)null, "column"), 1, Keyword.intern((String)null, "file"), "rpl/rama/java_api/ops.clj"))));
plusIntVar = RT.var("rpl.rama.java-api.ops", "plus-int");
// plus-int advertises four arities: none, [x], [x y], and [x y & more] for any further arguments.
plusIntMeta = ((AFn)((RT.map(Keyword.intern((String)null, "arglists"), PersistentList.create(Arrays.asList(Tuple.create(), Tuple.create(Symbol.intern((String)null, "x")), Tuple.create(Symbol.intern((String)null, "x"), Symbol.intern((String)null, "y")), Tuple.create(Symbol.intern((String)null, "x"), Symbol.intern((String)null, "y"), Symbol.intern((String)null, "&"), Symbol.intern((String)null, "more")))), Keyword.intern((String)null, "line"), 286, Keyword.intern((String)null, "column"), 1, Keyword.intern((String)null, "file"), "rpl/rama/java_api/ops.clj"))));
minusIntVar = RT.var("rpl.rama.java-api.ops", "minus-int");
// minus-int advertises only three arities; unlike plus-int and times-int, it lists no
// zero-argument form.
minusIntMeta = ((AFn)((RT.map(Keyword.intern((String)null, "arglists"), PersistentList.create(Arrays.asList(Tuple.create(Symbol.intern((String)null, "x")), Tuple.create(Symbol.intern((String)null, "x"), Symbol.intern((String)null, "y")), Tuple.create(Symbol.intern((String)null, "x"), Symbol.intern((String)null, "y"), Symbol.intern((String)null, "&"), Symbol.intern((String)null, "more")))), Keyword.intern((String)null, "line"), 293, Keyword.intern((String)null, "column"), 1, Keyword.intern((String)null, "file"), "rpl/rama/java_api/ops.clj"))));
timesIntVar = RT.var("rpl.rama.java-api.ops", "times-int");
// times-int advertises the same four arities as plus-int.
timesIntMeta = ((AFn)((RT.map(Keyword.intern((String)null, "arglists"), PersistentList.create(Arrays.asList(Tuple.create(), Tuple.create(Symbol.intern((String)null, "x")), Tuple.create(Symbol.intern((String)null, "x"), Symbol.intern((String)null, "y")), Tuple.create(Symbol.intern((String)null, "x"), Symbol.intern((String)null, "y"), Symbol.intern((String)null, "&"), Symbol.intern((String)null, "more")))), Keyword.intern((String)null, "line"), 299, Keyword.intern((String)null, "column"), 1, Keyword.intern((String)null, "file"), "rpl/rama/java_api/ops.clj"))));
getValueVar = RT.var("rpl.rama.java-api.ops", "get-value");
// get-value advertises two arguments, [c k].
getValueMeta = ((AFn)((RT.map(Keyword.intern((String)null, "arglists"), PersistentList.create(Arrays.asList(Tuple.create(Symbol.intern((String)null, "c"), Symbol.intern((String)null, "k")))), Keyword.intern((String)null, "line"), 306, Keyword.intern((String)null, "column"), 1, Keyword.intern((String)null, "file"), "rpl/rama/java_api/ops.clj"))));
moduleInstanceInfoVar = RT.var("rpl.rama.java-api.ops", "module-instance-info");
// module-instance-info takes no arguments, and its metadata includes a doc string.
moduleInstanceInfoMeta = ((AFn)((RT.map(Keyword.intern((String)null, "arglists"), PersistentList.create(Arrays.asList(Tuple.create())), Keyword.intern((String)null, "doc"), "Returns [ModuleInstanceInfo](https://redplanetlabs.com/javadoc/com/rpl/rama/ModuleInstanceInfo.html)\n   for module and worker of running event.", Keyword.intern((String)null, "line"), 313, Keyword.intern((String)null, "column"), 1, Keyword.intern((String)null, "file"), "rpl/rama/java_api/ops.clj"))));
javaCurrentTopologyTypeVar = RT.var("rpl.rama.java-api.ops", "java-current-topology-type");
// java-current-topology-type advertises a single zero-argument arity.
javaCurrentTopologyTypeMeta = ((AFn)((RT.map(Keyword.intern((String)null, "arglists"), PersistentList.create(Arrays.asList(Tuple.create())), Keyword.intern((String)null, "line"), 328, Keyword.intern((String)null, "column"), 1, Keyword.intern((String)null, "file"), "rpl/rama/java_api/ops.clj"))));
jfirstVar = RT.var("rpl.rama.java-api.ops", "jfirst");
// jfirst and jlast each advertise the single arglist [s].
jfirstMeta = ((AFn)((RT.map(Keyword.intern((String)null, "arglists"), PersistentList.create(Arrays.asList(Tuple.create(Symbol.intern((String)null, "s")))), Keyword.intern((String)null, "line"), 335, Keyword.intern((String)null, "column"), 1, Keyword.intern((String)null, "file"), "rpl/rama/java_api/ops.clj"))));
jlastVar = RT.var("rpl.rama.java-api.ops", "jlast");
jlastMeta = ((AFn)((RT.map(Keyword.intern((String)null, "arglists"), PersistentList.create(Arrays.asList(Tuple.create(Symbol.intern((String)null, "s")))), Keyword.intern((String)null, "line"), 340, Keyword.intern((String)null, "column"), 1, Keyword.intern((String)null, "file"), "rpl/rama/java_api/ops.clj"))));
defJavaLogFnVar = RT.var("rpl.rama.java-api.ops", "def-java-log-fn");
// def-java-log-fn advertises [name method-sym]. The five log Vars below are bound in load directly
// after it.
defJavaLogFnMeta = ((AFn)((RT.map(Keyword.intern((String)null, "arglists"), PersistentList.create(Arrays.asList(Tuple.create(Symbol.intern((String)null, "name"), Symbol.intern((String)null, "method-sym")))), Keyword.intern((String)null, "line"), 346, Keyword.intern((String)null, "column"), 1, Keyword.intern((String)null, "file"), "rpl/rama/java_api/ops.clj"))));
logTraceVar = RT.var("rpl.rama.java-api.ops", "log-trace");
// log-trace advertises four arities. Each starts with a logger tagged org.slf4j.Logger and a
// message tagged java.lang.String, followed by no further argument, one, two, or two plus a rest
// sequence after &.
logTraceMeta = ((AFn)((RT.map(Keyword.intern((String)null, "arglists"), PersistentList.create(Arrays.asList(Tuple.create(((IObj)Symbol.intern((String)null, "logger201862")).withMeta((IPersistentMap)RT.map(Keyword.intern((String)null, "tag"), Symbol.intern((String)null, "org.slf4j.Logger"))), ((IObj)Symbol.intern((String)null, "msg201863")).withMeta((IPersistentMap)RT.map(Keyword.intern((String)null, "tag"), Symbol.intern((String)null, "java.lang.String")))), Tuple.create(((IObj)Symbol.intern((String)null, "logger201862")).withMeta((IPersistentMap)RT.map(Keyword.intern((String)null, "tag"), Symbol.intern((String)null, "org.slf4j.Logger"))), ((IObj)Symbol.intern((String)null, "msg201863")).withMeta((IPersistentMap)RT.map(Keyword.intern((String)null, "tag"), Symbol.intern((String)null, "java.lang.String"))), Symbol.intern((String)null, "arg__201857__auto__")), Tuple.create(((IObj)Symbol.intern((String)null, "logger201862")).withMeta((IPersistentMap)RT.map(Keyword.intern((String)null, "tag"), Symbol.intern((String)null, "org.slf4j.Logger"))), ((IObj)Symbol.intern((String)null, "msg201863")).withMeta((IPersistentMap)RT.map(Keyword.intern((String)null, "tag"), Symbol.intern((String)null, "java.lang.String"))), Symbol.intern((String)null, "arg1__201858__auto__"), Symbol.intern((String)null, "arg2__201859__auto__")), Tuple.create(((IObj)Symbol.intern((String)null, "logger201862")).withMeta((IPersistentMap)RT.map(Keyword.intern((String)null, "tag"), Symbol.intern((String)null, "org.slf4j.Logger"))), ((IObj)Symbol.intern((String)null, "msg201863")).withMeta((IPersistentMap)RT.map(Keyword.intern((String)null, "tag"), Symbol.intern((String)null, "java.lang.String"))), Symbol.intern((String)null, "arg1__201858__auto__"), Symbol.intern((String)null, "arg2__201859__auto__"), Symbol.intern((String)null, "&"), Symbol.intern((String)null, "args__201860__auto__")))), Keyword.intern((String)null, "line"), 375, Keyword.intern((String)null, "column"), 1, Keyword.intern((String)null, "file"), "rpl/rama/java_api/ops.clj"))));
logDebugVar = RT.var("rpl.rama.java-api.ops", "log-debug");
// log-debug has the same shape as log-trace. Only the numeric suffixes of its logger and msg
// symbols and its source position differ.
logDebugMeta = ((AFn)((RT.map(Keyword.intern((String)null, "arglists"), PersistentList.create(Arrays.asList(Tuple.create(((IObj)Symbol.intern((String)null, "logger201868")).withMeta((IPersistentMap)RT.map(Keyword.intern((String)null, "tag"), Symbol.intern((String)null, "org.slf4j.Logger"))), ((IObj)Symbol.intern((String)null, "msg201869")).withMeta((IPersistentMap)RT.map(Keyword.intern((String)null, "tag"), Symbol.intern((String)null, "java.lang.String")))), Tuple.create(((IObj)Symbol.intern((String)null, "logger201868")).withMeta((IPersistentMap)RT.map(Keyword.intern((String)null, "tag"), Symbol.intern((String)null, "org.slf4j.Logger"))), ((IObj)Symbol.intern((String)null, "msg201869")).withMeta((IPersistentMap)RT.map(Keyword.intern((String)null, "tag"), Symbol.intern((String)null, "java.lang.String"))), Symbol.intern((String)null, "arg__201857__auto__")), Tuple.create(((IObj)Symbol.intern((String)null, "logger201868")).withMeta((IPersistentMap)RT.map(Keyword.intern((String)null, "tag"), Symbol.intern((String)null, "org.slf4j.Logger"))), ((IObj)Symbol.intern((String)null, "msg201869")).withMeta((IPersistentMap)RT.map(Keyword.intern((String)null, "tag"), Symbol.intern((String)null, "java.lang.String"))), Symbol.intern((String)null, "arg1__201858__auto__"), Symbol.intern((String)null, "arg2__201859__auto__")), Tuple.create(((IObj)Symbol.intern((String)null, "logger201868")).withMeta((IPersistentMap)RT.map(Keyword.intern((String)null, "tag"), Symbol.intern((String)null, "org.slf4j.Logger"))), ((IObj)Symbol.intern((String)null, "msg201869")).withMeta((IPersistentMap)RT.map(Keyword.intern((String)null, "tag"), Symbol.intern((String)null, "java.lang.String"))), Symbol.intern((String)null, "arg1__201858__auto__"), Symbol.intern((String)null, "arg2__201859__auto__"), Symbol.intern((String)null, "&"), Symbol.intern((String)null, "args__201860__auto__")))), Keyword.intern((String)null, "line"), 376, Keyword.intern((String)null, "column"), 1, Keyword.intern((String)null, "file"), "rpl/rama/java_api/ops.clj"))));
logInfoVar = RT.var("rpl.rama.java-api.ops", "log-info");
// log-info has the same four-arity shape, with its own logger and msg symbol suffixes.
logInfoMeta = ((AFn)((RT.map(Keyword.intern((String)null, "arglists"), PersistentList.create(Arrays.asList(Tuple.create(((IObj)Symbol.intern((String)null, "logger201874")).withMeta((IPersistentMap)RT.map(Keyword.intern((String)null, "tag"), Symbol.intern((String)null, "org.slf4j.Logger"))), ((IObj)Symbol.intern((String)null, "msg201875")).withMeta((IPersistentMap)RT.map(Keyword.intern((String)null, "tag"), Symbol.intern((String)null, "java.lang.String")))), Tuple.create(((IObj)Symbol.intern((String)null, "logger201874")).withMeta((IPersistentMap)RT.map(Keyword.intern((String)null, "tag"), Symbol.intern((String)null, "org.slf4j.Logger"))), ((IObj)Symbol.intern((String)null, "msg201875")).withMeta((IPersistentMap)RT.map(Keyword.intern((String)null, "tag"), Symbol.intern((String)null, "java.lang.String"))), Symbol.intern((String)null, "arg__201857__auto__")), Tuple.create(((IObj)Symbol.intern((String)null, "logger201874")).withMeta((IPersistentMap)RT.map(Keyword.intern((String)null, "tag"), Symbol.intern((String)null, "org.slf4j.Logger"))), ((IObj)Symbol.intern((String)null, "msg201875")).withMeta((IPersistentMap)RT.map(Keyword.intern((String)null, "tag"), Symbol.intern((String)null, "java.lang.String"))), Symbol.intern((String)null, "arg1__201858__auto__"), Symbol.intern((String)null, "arg2__201859__auto__")), Tuple.create(((IObj)Symbol.intern((String)null, "logger201874")).withMeta((IPersistentMap)RT.map(Keyword.intern((String)null, "tag"), Symbol.intern((String)null, "org.slf4j.Logger"))), ((IObj)Symbol.intern((String)null, "msg201875")).withMeta((IPersistentMap)RT.map(Keyword.intern((String)null, "tag"), Symbol.intern((String)null, "java.lang.String"))), Symbol.intern((String)null, "arg1__201858__auto__"), Symbol.intern((String)null, "arg2__201859__auto__"), Symbol.intern((String)null, "&"), Symbol.intern((String)null, "args__201860__auto__")))), Keyword.intern((String)null, "line"), 377, Keyword.intern((String)null, "column"), 1, Keyword.intern((String)null, "file"), "rpl/rama/java_api/ops.clj"))));
logWarnVar = RT.var("rpl.rama.java-api.ops", "log-warn");
// log-warn repeats the shape; the shared argument symbols carry the same suffixes as in the other
// log Vars.
logWarnMeta = ((AFn)((RT.map(Keyword.intern((String)null, "arglists"), PersistentList.create(Arrays.asList(Tuple.create(((IObj)Symbol.intern((String)null, "logger201880")).withMeta((IPersistentMap)RT.map(Keyword.intern((String)null, "tag"), Symbol.intern((String)null, "org.slf4j.Logger"))), ((IObj)Symbol.intern((String)null, "msg201881")).withMeta((IPersistentMap)RT.map(Keyword.intern((String)null, "tag"), Symbol.intern((String)null, "java.lang.String")))), Tuple.create(((IObj)Symbol.intern((String)null, "logger201880")).withMeta((IPersistentMap)RT.map(Keyword.intern((String)null, "tag"), Symbol.intern((String)null, "org.slf4j.Logger"))), ((IObj)Symbol.intern((String)null, "msg201881")).withMeta((IPersistentMap)RT.map(Keyword.intern((String)null, "tag"), Symbol.intern((String)null, "java.lang.String"))), Symbol.intern((String)null, "arg__201857__auto__")), Tuple.create(((IObj)Symbol.intern((String)null, "logger201880")).withMeta((IPersistentMap)RT.map(Keyword.intern((String)null, "tag"), Symbol.intern((String)null, "org.slf4j.Logger"))), ((IObj)Symbol.intern((String)null, "msg201881")).withMeta((IPersistentMap)RT.map(Keyword.intern((String)null, "tag"), Symbol.intern((String)null, "java.lang.String"))), Symbol.intern((String)null, "arg1__201858__auto__"), Symbol.intern((String)null, "arg2__201859__auto__")), Tuple.create(((IObj)Symbol.intern((String)null, "logger201880")).withMeta((IPersistentMap)RT.map(Keyword.intern((String)null, "tag"), Symbol.intern((String)null, "org.slf4j.Logger"))), ((IObj)Symbol.intern((String)null, "msg201881")).withMeta((IPersistentMap)RT.map(Keyword.intern((String)null, "tag"), Symbol.intern((String)null, "java.lang.String"))), Symbol.intern((String)null, "arg1__201858__auto__"), Symbol.intern((String)null, "arg2__201859__auto__"), Symbol.intern((String)null, "&"), Symbol.intern((String)null, "args__201860__auto__")))), Keyword.intern((String)null, "line"), 378, Keyword.intern((String)null, "column"), 1, Keyword.intern((String)null, "file"), "rpl/rama/java_api/ops.clj"))));
logErrorVar = RT.var("rpl.rama.java-api.ops", "log-error");
// log-error is the last of the five log metadata maps. Once it is set, every Meta field that load
// passes to setMeta has a value.
logErrorMeta = ((AFn)((RT.map(Keyword.intern((String)null, "arglists"), PersistentList.create(Arrays.asList(Tuple.create(((IObj)Symbol.intern((String)null, "logger201886")).withMeta((IPersistentMap)RT.map(Keyword.intern((String)null, "tag"), Symbol.intern((String)null, "org.slf4j.Logger"))), ((IObj)Symbol.intern((String)null, "msg201887")).withMeta((IPersistentMap)RT.map(Keyword.intern((String)null, "tag"), Symbol.intern((String)null, "java.lang.String")))), Tuple.create(((IObj)Symbol.intern((String)null, "logger201886")).withMeta((IPersistentMap)RT.map(Keyword.intern((String)null, "tag"), Symbol.intern((String)null, "org.slf4j.Logger"))), ((IObj)Symbol.intern((String)null, "msg201887")).withMeta((IPersistentMap)RT.map(Keyword.intern((String)null, "tag"), Symbol.intern((String)null, "java.lang.String"))), Symbol.intern((String)null, "arg__201857__auto__")), Tuple.create(((IObj)Symbol.intern((String)null, "logger201886")).withMeta((IPersistentMap)RT.map(Keyword.intern((String)null, "tag"), Symbol.intern((String)null, "org.slf4j.Logger"))), ((IObj)Symbol.intern((String)null, "msg201887")).withMeta((IPersistentMap)RT.map(Keyword.intern((String)null, "tag"), Symbol.intern((String)null, "java.lang.String"))), Symbol.intern((String)null, "arg1__201858__auto__"), Symbol.intern((String)null, "arg2__201859__auto__")), Tuple.create(((IObj)Symbol.intern((String)null, "logger201886")).withMeta((IPersistentMap)RT.map(Keyword.intern((String)null, "tag"), Symbol.intern((String)null, "org.slf4j.Logger"))), ((IObj)Symbol.intern((String)null, "msg201887")).withMeta((IPersistentMap)RT.map(Keyword.intern((String)null, "tag"), Symbol.intern((String)null, "java.lang.String"))), Symbol.intern((String)null, "arg1__201858__auto__"), Symbol.intern((String)null, "arg2__201859__auto__"), Symbol.intern((String)null, "&"), Symbol.intern((String)null, "args__201860__auto__")))), Keyword.intern((String)null, "line"), 379, Keyword.intern((String)null, "column"), 1, Keyword.intern((String)null, "file"), "rpl/rama/java_api/ops.clj"))));
}
}
