/*
 * Loads the slingshot.slingshot namespace when the class is initialized: the static block fills
 * the static fields, pushes namespace and class-loader thread bindings, runs load and then pops
 * those bindings. load switches to the namespace through clojure.core/in-ns, runs two function
 * objects (the second inside an STM transaction), and finally attaches metadata and root values to
 * four vars. try+ and throw+ are marked as macros, while get-throw-context and get-thrown-object
 * stay ordinary function vars. Everything is static, so the work happens once per class loader
 * that initializes the class.
 */
package slingshot;

import clojure.lang.AFn;
import clojure.lang.IFn;
import clojure.lang.IObj;
import clojure.lang.IPersistentMap;
import clojure.lang.LockingTransaction;
import clojure.lang.PersistentList;
import clojure.lang.RT;
import clojure.lang.Symbol;
import clojure.lang.Tuple;
import clojure.lang.Var;

import java.util.Arrays;
import java.util.concurrent.Callable;

public class slingshot__init {
  /**
   * RT.var interns each var, so each Var field refers to the same Var object that any other code
   * gets for that namespace and name.
   */
  public static Var inNsVar;
  public static AFn slingshotNsSymbol;
  public static AFn clojureCoreSymbol;
  public static Var tryVar;
  /**
   * These metadata maps are built once in __init0 and installed on their vars by load through
   * setMeta, which replaces any earlier metadata.
   */
  public static AFn tryMeta;
  public static Var throwVar;
  public static AFn throwMeta;
  public static Var throwContextVar;
  public static AFn throwContextMeta;
  public static Var thrownObjectVar;
  public static AFn thrownObjectMeta;

  /**
   * The constructor does nothing, because all loading is static and happens during class
   * initialization, not on instantiation.
   */
  public slingshot__init() {
  }

  /**
   * in-ns changes *ns* through Var.set, which throws IllegalStateException on a thread where *ns*
   * has no binding, so load relies on the binding that the static block pushes before calling it.
   */
  public static void load() {
    ((IFn) inNsVar.getRawRoot()).invoke(slingshotNsSymbol);
    ((IFn)(new slingshot$loading__6814__auto____115963())).invoke();
    // slingshotNsSymbol is slingshot.slingshot and clojureCoreSymbol is clojure.core, so they never
    // match and the transaction always runs.
    if (!((Symbol) slingshotNsSymbol).equals(clojureCoreSymbol)) {
      // The callable runs inside a LockingTransaction, which may retry it if a ref it touches
      // conflicts with another transaction, and it finishes before any var below is bound.
      LockingTransaction.runInTransaction((Callable) (new slingshot$fn__116070()));
    }

    // setMeta must come before setMacro, because setMacro adds :macro true to the var's current
    // metadata. Swapping them would let setMeta wipe the flag, and try+ would no longer be
    // expanded as a macro.
    tryVar.setMeta((IPersistentMap) tryMeta);
    // bindRoot gives the var its global value, seen by every thread that has no binding of its
    // own.
    tryVar.bindRoot(new slingshot$try_PLUS_());
    tryVar.setMacro();
    throwVar.setMeta((IPersistentMap) throwMeta);
    throwVar.bindRoot(new slingshot$throw_PLUS_());
    throwVar.setMacro();
    // These two vars get metadata and a root value but no setMacro, so callers use them as
    // ordinary functions taking the single argument t named in their arglists.
    throwContextVar.setMeta((IPersistentMap) throwContextMeta);
    throwContextVar.bindRoot(new slingshot$get_throw_context());
    thrownObjectVar.setMeta((IPersistentMap) thrownObjectMeta);
    thrownObjectVar.bindRoot(new slingshot$get_thrown_object());
  }

  static {
    // __init0 must run before load, because load reads the fields that __init0 fills.
    // Reversing the two calls would dereference null fields.
    __init0();
    // RT.classForName finds this class again by name so that its class loader becomes the
    // compiler's loader. pushNSandLoader also binds the current namespace, giving in-ns a thread
    // binding to change.
    clojure.lang.Compiler.pushNSandLoader(RT.classForName("slingshot.slingshot__init").getClassLoader());

    try {
      // An exception from load propagates out of the static block, so the class fails to
      // initialize, but the finally below still runs first.
      load();
    } finally {
      // Pops the frame pushed above, restoring the thread's earlier namespace binding after in-ns
      // changed it; without this pop the loading thread would stay in slingshot.slingshot.
      Var.popThreadBindings();
    }

  }

  /**
   * Fills every static field. Each RT.var call interns a var in its namespace, and the keywords
   * and symbols use a null namespace, so they are unqualified, such as :doc and &.
   */
  public static void __init0() {
    inNsVar = RT.var("clojure.core", "in-ns");
    slingshotNsSymbol = Symbol.intern((String) null, "slingshot.slingshot");
    clojureCoreSymbol = Symbol.intern((String) null, "clojure.core");
    tryVar = RT.var("slingshot.slingshot", "try+");
    // The array alternates keys and values: :arglists holds one vector [& body], :doc holds the
    // docstring, and :line, :column and :file give the source position.
    tryMeta = (AFn) RT.map(new Object[]{RT.keyword((String) null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern((String) null, "&"), Symbol.intern((String) null, "body"))})), RT.keyword((String) null, "doc"), "Like the try special form, but with enhanced catch clauses and an\n  optional else clause:\n\n    - catch non-Throwable objects thrown by throw+ or data made\n      throwable by ex-info as well as Throwable objects thrown by\n      throw or throw+;\n\n    - specify objects to catch by class name, key-values, predicate,\n      or arbitrary selector form;\n\n    - destructure the caught object;\n\n    - an optional else clause may appear after all catch clauses and\n      before any finally clause. Its contents will be executed (for\n      side effects) immediately after the code in the try+ body\n      completes only if nothing was thrown.\n\n  A selector form is a form containing one or more instances of % to\n  be replaced by the thrown object. If it evaluates to truthy, the\n  object is caught.\n\n    The class name, key-values, and predicate selectors are\n    shorthand for these selector forms:\n\n      <class name>          => (instance? <class name> %)\n      [<key> <val> & <kvs>] => (and (= (get % <key>) <val>) ...)\n      <predicate>           => (<predicate> %)\n\n  The binding form in a try+ catch clause is not required to be a\n  simple symbol. It is subject to destructuring which allows easy\n  access to the contents of a thrown collection.\n\n  The local &throw-context is available within try+ catch clauses,\n  bound to the throw context for the caught object.\n\n  See also: throw+, get-throw-context", RT.keyword((String) null, "line"), 4, RT.keyword((String) null, "column"), 1, RT.keyword((String) null, "file"), "slingshot/slingshot.clj"});
    throwVar = RT.var("slingshot.slingshot", "throw+");
    // throw+ lists two arities, an empty vector and [object cause? message-or-fmt? & fmt-args].
    // Its arglists list carries its own :line and :column metadata, attached through withMeta.
    throwMeta = (AFn) RT.map(new Object[]{RT.keyword((String) null, "arglists"), ((IObj) PersistentList.create(Arrays.asList(new Object[]{Tuple.create(), Tuple.create(Symbol.intern((String) null, "object"), Symbol.intern((String) null, "cause?"), Symbol.intern((String) null, "message-or-fmt?"), Symbol.intern((String) null, "&"), Symbol.intern((String) null, "fmt-args"))}))).withMeta(RT.map(new Object[]{RT.keyword((String) null, "line"), 86, RT.keyword((String) null, "column"), 15})), RT.keyword((String) null, "doc"), "Like the throw special form, but can throw any object by wrapping\n  non-Throwable objects in a Throwable wrapper.\n\n  throw+ has the same syntax and behavior as throw for Throwable\n  objects. The message, cause, and stack trace are those carried by\n  the Throwable.\n\n  For non-Throwable objects, the message and cause have default values\n  which can be overridden by optional arguments:\n\n    (throw+ object cause? message-or-fmt? & fmt-args)\n\n    - object: required, the object to throw\n\n    - cause: optional, a Throwable, the default is:\n\n      - within a try+ catch clause, the the outermost wrapper of\n        the caught object being processed,\n\n      - elsewhere, nil.\n\n    - message: optional, specified either as a string or a format\n      string and args for clojure.core/format:\n\n      - % symbols anywhere within args name the thrown object\n\n      - the default is: \"throw+: %s\" (pr-str %)\n\n  The stack trace is that of the current thread at the time of the\n  throw+ call, starting at the function that encloses it;\n\n  Within a try+ catch clause, a throw+ call with no arguments rethrows\n  the caught object within its original (possibly nested) wrappers.\n\n  See also try+, get-throw-context", RT.keyword((String) null, "line"), 50, RT.keyword((String) null, "column"), 1, RT.keyword((String) null, "file"), "slingshot/slingshot.clj"});
    throwContextVar = RT.var("slingshot.slingshot", "get-throw-context");
    // Both vars filled here and below take a single argument t, so each :arglists is a list
    // holding one one-element vector.
    throwContextMeta = (AFn) RT.map(new Object[]{RT.keyword((String) null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern((String) null, "t"))})), RT.keyword((String) null, "doc"), "Returns the throw context for an object thrown by throw or throw+\n  given a Throwable t. Allows callers to access information about any\n  thrown object as a Clojure map.\n\n  If t or any Throwable in its cause chain wraps a non-Throwable\n  object thrown by throw+ or data made throwable by ex-info, returns\n  the associated context with t assoc'd as the value for :throwable,\n  and the wrapper assoc'd as the value for :wrapper, else returns a\n  new context based on t.\n\n  Within a try+ catch clause, prefer using the &throw-context local to\n  calling get-throw-context explicitly.\n\n  A throw context is a map containing:\n\n    - for Throwable objects:\n      :object       the object;\n      :message      the message, from .getMessage;\n      :cause        the cause, from .getCause;\n      :stack-trace  the stack trace, from .getStackTrace;\n      :throwable    the object;\n\n    - for non-Throwable objects (including data made throwable by ex-info):\n      :object       the object;\n      :message      the message, see throw+, ex-info;\n      :cause        the cause, see throw+, ex-info;\n      :stack-trace  the stack trace, see throw+, ex-info;\n      :wrapper      the Throwable wrapper that carried the object,\n                    see below;\n      :throwable    the outermost Throwable whose cause chain contains\n                    the wrapper, see below;\n\n  To throw a non-Throwable object, throw+ or ex-info wraps it in a\n  Throwable wrapper. The wrapper is available via the :wrapper key in\n  the throw context.\n\n  Between being thrown and caught, the wrapper may be wrapped by other\n  exceptions (e.g., instances of RuntimeException or\n  java.util.concurrent.ExecutionException). get-throw-context searches\n  all nested wrappers to find the thrown object. The outermost wrapper\n  is available via the :throwable key in the throw context.\n\n  See also try+", RT.keyword((String) null, "line"), 96, RT.keyword((String) null, "column"), 1, RT.keyword((String) null, "file"), "slingshot/slingshot.clj"});
    thrownObjectVar = RT.var("slingshot.slingshot", "get-thrown-object");
    thrownObjectMeta = (AFn) RT.map(new Object[]{RT.keyword((String) null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern((String) null, "t"))})), RT.keyword((String) null, "doc"), "Returns the object thrown by throw or throw+ given a Throwable.\n  Useful for processing a Throwable outside of a try+ form when the\n  source of the Throwable may or may not have been throw+ or ex-info.\n\n  See also get-throw-context", RT.keyword((String) null, "line"), 143, RT.keyword((String) null, "column"), 1, RT.keyword((String) null, "file"), "slingshot/slingshot.clj"});
  }
}
