package rpl.rama.distributed.topology.microbatch;

import clojure.lang.AFn;
import clojure.lang.IFn;
import clojure.lang.IPersistentMap;
import clojure.lang.LockingTransaction;
import clojure.lang.PersistentList;
import clojure.lang.RT;
import clojure.lang.Symbol;
import clojure.lang.Tuple;
import clojure.lang.Var;

import java.util.Arrays;
import java.util.concurrent.Callable;

/**
 * Loader for the rpl.rama.distributed.topology.microbatch.replicate namespace:
 * interns the namespace's vars, attaches their metadata and binds their roots.
 */
public class replicate__init {
    /**
     * These fields are written once by __init0, and load() only reads them. Gaps in the numbering
     * are expected.
     */
    public static Var const__0;
    public static AFn const__1;
    public static AFn const__2;
    public static Var const__3;
    public static AFn const__11;
    public static Var const__12;
    public static AFn const__16;
    public static Var const__17;
    public static AFn const__20;
    public static Var const__21;
    public static AFn const__24;
    public static Var const__25;
    public static AFn const__28;
    public static Var const__29;
    public static AFn const__32;
    public static Var const__33;
    public static AFn const__36;
    public static Var const__37;
    public static AFn const__41;
    public static Var const__42;
    public static AFn const__45;
    public static Var const__46;
    public static AFn const__49;
    public static Var const__50;
    public static AFn const__53;
    public static Var const__54;
    public static AFn const__57;

    /**
     * Switches to the namespace with in-ns first, then runs the namespace's loading step, then
     * defines each var. Every var below is interned into that namespace, so the switch must come
     * first.
     */
    public static void load() {
        ((IFn)const__0.getRawRoot()).invoke(const__1);
        ((IFn)new replicate$loading__6814__auto____288215()).invoke();
        // Register the namespace unless it is clojure.core itself
        if (!((Symbol)(Object)const__1).equals(const__2)) {
            // Registration runs inside a transaction, so the update to the shared state is applied
            // atomically.
            LockingTransaction.runInTransaction((Callable<?>)(Object)new replicate$fn__288217());
        }

        // Each var gets its metadata before its root is bound. The vars are defined in declaration
        // order.
        const__3.setMeta((IPersistentMap)const__11);
        // The root here is the value returned by invoking the fn, not the fn itself. That
        // invocation can only see vars bound on the lines above it, so moving a pair earlier can
        // break it.
        const__3.bindRoot(((IFn)new replicate$fn__288219()).invoke());
        const__12.setMeta((IPersistentMap)const__16);
        const__12.bindRoot(((IFn)new replicate$fn__288254()).invoke());
        const__17.setMeta((IPersistentMap)const__20);
        const__17.bindRoot(((IFn)new replicate$fn__288283()).invoke());
        const__21.setMeta((IPersistentMap)const__24);
        const__21.bindRoot(((IFn)new replicate$fn__288312()).invoke());
        const__25.setMeta((IPersistentMap)const__28);
        const__25.bindRoot(((IFn)new replicate$fn__288341()).invoke());
        const__29.setMeta((IPersistentMap)const__32);
        // Unlike most vars here, this root is bound to the fn object itself and is not invoked.
        const__29.bindRoot(new replicate$attempt_paths_with_offsets());
        const__33.setMeta((IPersistentMap)const__36);
        const__33.bindRoot(((IFn)new replicate$fn__288378()).invoke());
        const__37.setMeta((IPersistentMap)const__41);
        const__37.bindRoot(((IFn)new replicate$fn__288754()).invoke());
        const__42.setMeta((IPersistentMap)const__45);
        const__42.bindRoot(((IFn)new replicate$fn__288994()).invoke());
        const__46.setMeta((IPersistentMap)const__49);
        // This root is also bound to the fn object without invoking it.
        const__46.bindRoot(new replicate$hook_COLON_replicate_commit_entry_event_impl());
        const__50.setMeta((IPersistentMap)const__53);
        const__50.bindRoot(((IFn)new replicate$fn__289600()).invoke());
        const__54.setMeta((IPersistentMap)const__57);
        const__54.bindRoot(((IFn)new replicate$fn__290095()).invoke());
    }

    static {
        // __init0 has to run before load(), because load() reads every const__ field and all of
        // them are null until __init0 assigns them.
        __init0();
        // Pushes thread bindings that set the current namespace and the class loader for this
        // load. This class's own loader is used so the namespace's function classes resolve from
        // the same place.
        clojure.lang.Compiler.pushNSandLoader(RT.classForName("rpl.rama.distributed.topology.microbatch.replicate__init").getClassLoader());

        // The pushed bindings belong to this thread only. The finally block pops them even when
        // load() throws, so a failed load does not leave the thread in this namespace.
        try {
            load();
        } finally {
            Var.popThreadBindings();
        }

    }

    /**
     * Fills every const__ field: the vars to define, the namespace symbols and each var's metadata
     * map. Each RT.var call interns the var in the named namespace, creating it unbound if it does
     * not exist yet.
     */
    public static void __init0() {
        const__0 = (Var)RT.var("clojure.core", "in-ns");
        // This symbol is unqualified because its namespace part is null. load() casts it back to
        // Symbol for the clojure.core comparison.
        const__1 = (AFn)(Object)(Symbol.intern((String)null, "rpl.rama.distributed.topology.microbatch.replicate"));
        const__2 = (AFn)(Object)Symbol.intern((String)null, "clojure.core");
        const__3 = (Var)RT.var("rpl.rama.distributed.topology.microbatch.replicate", "microbatch-phase-timeout-millis");
        // In these metadata maps, :line, :column and :file give a var's source location, and
        // :arglists lists its parameter names.
        const__11 = (AFn)RT.map(new Object[]{RT.keyword((String)null, "arglists"), Tuple.create(Tuple.create(Symbol.intern((String)null, "!topology-id"))), RT.keyword((String)null, "line"), 22, RT.keyword((String)null, "column"), 1, RT.keyword((String)null, "file"), "rpl/rama/distributed/topology/microbatch/replicate.clj"});
        const__12 = (Var)RT.var("rpl.rama.distributed.topology.microbatch.replicate", "create-reset-entry");
        // When :private is true, the var cannot be referred from other namespaces.
        const__16 = (AFn)RT.map(new Object[]{RT.keyword((String)null, "private"), Boolean.TRUE, RT.keyword((String)null, "arglists"), Tuple.create(Tuple.create(Symbol.intern((String)null, "!topology-id"), Symbol.intern((String)null, "*attempt"), Symbol.intern((String)null, "!relax-strict-assertions?"))), RT.keyword((String)null, "line"), 31, RT.keyword((String)null, "column"), 1, RT.keyword((String)null, "file"), "rpl/rama/distributed/topology/microbatch/replicate.clj"});
        const__17 = (Var)RT.var("rpl.rama.distributed.topology.microbatch.replicate", "create-apply-entry");
        const__20 = (AFn)RT.map(new Object[]{RT.keyword((String)null, "private"), Boolean.TRUE, RT.keyword((String)null, "arglists"), Tuple.create(RT.vector(new Object[]{Symbol.intern((String)null, "!topology-id"), Symbol.intern((String)null, "*attempt"), Symbol.intern((String)null, "!task-id"), Symbol.intern((String)null, "!tgid"), Symbol.intern((String)null, "*paths"), Symbol.intern((String)null, "*offsets"), Symbol.intern((String)null, "*diffed-transform?")})), RT.keyword((String)null, "line"), 37, RT.keyword((String)null, "column"), 1, RT.keyword((String)null, "file"), "rpl/rama/distributed/topology/microbatch/replicate.clj"});
        const__21 = (Var)RT.var("rpl.rama.distributed.topology.microbatch.replicate", "create-value-entry");
        const__24 = (AFn)RT.map(new Object[]{RT.keyword((String)null, "private"), Boolean.TRUE, RT.keyword((String)null, "arglists"), Tuple.create(Tuple.create(Symbol.intern((String)null, "!topology-id"), Symbol.intern((String)null, "*attempt"), Symbol.intern((String)null, "!task-id"), Symbol.intern((String)null, "!tgid"), Symbol.intern((String)null, "*value"))), RT.keyword((String)null, "line"), 48, RT.keyword((String)null, "column"), 1, RT.keyword((String)null, "file"), "rpl/rama/distributed/topology/microbatch/replicate.clj"});
        const__25 = (Var)RT.var("rpl.rama.distributed.topology.microbatch.replicate", "create-commit-entry");
        const__28 = (AFn)RT.map(new Object[]{RT.keyword((String)null, "private"), Boolean.TRUE, RT.keyword((String)null, "arglists"), Tuple.create(RT.vector(new Object[]{Symbol.intern((String)null, "!topology-id"), Symbol.intern((String)null, "*attempt"), Symbol.intern((String)null, "*tgids"), Symbol.intern((String)null, "!event-dag-id"), Symbol.intern((String)null, "%after-frag"), Symbol.intern((String)null, "*expected-offsets"), Symbol.intern((String)null, "!relax-strict-assertions?")})), RT.keyword((String)null, "line"), 57, RT.keyword((String)null, "column"), 1, RT.keyword((String)null, "file"), "rpl/rama/distributed/topology/microbatch/replicate.clj"});
        const__29 = (Var)RT.var("rpl.rama.distributed.topology.microbatch.replicate", "attempt-paths-with-offsets");
        const__32 = (AFn)RT.map(new Object[]{RT.keyword((String)null, "private"), Boolean.TRUE, RT.keyword((String)null, "arglists"), PersistentList.create(Arrays.asList(Tuple.create(Symbol.intern((String)null, "start-offset"), Symbol.intern((String)null, "attempt-paths")))), RT.keyword((String)null, "line"), 76, RT.keyword((String)null, "column"), 1, RT.keyword((String)null, "file"), "rpl/rama/distributed/topology/microbatch/replicate.clj"});
        const__33 = (Var)RT.var("rpl.rama.distributed.topology.microbatch.replicate", "create-transform-entries");
        const__36 = (AFn)RT.map(new Object[]{RT.keyword((String)null, "private"), Boolean.TRUE, RT.keyword((String)null, "arglists"), Tuple.create(Tuple.create(Symbol.intern((String)null, "!topo-id"), Symbol.intern((String)null, "*attempt"), Symbol.intern((String)null, "*tuples"))), RT.keyword((String)null, "line"), 88, RT.keyword((String)null, "column"), 1, RT.keyword((String)null, "file"), "rpl/rama/distributed/topology/microbatch/replicate.clj"});
        const__37 = (Var)RT.var("rpl.rama.distributed.topology.microbatch.replicate", "replicate-reset-entry!&");
        // This doc states the contract: success is emitted only when the reset and every earlier
        // replog entry are replicated and applied. Every other outcome goes to :failed>.
        const__41 = (AFn)RT.map(new Object[]{RT.keyword((String)null, "doc"), "Emits if reset was *fully* successfully replicated. Of course success\n   implies that all replication entries in the replog at the time of\n   invocation were successfully replicated and applied, as well.\n\n   All other outcomes emit on :failed>.", RT.keyword((String)null, "arglists"), Tuple.create(Tuple.create(Symbol.intern((String)null, "!topology-id"), RT.map(new Object[]{RT.keyword((String)null, "keys"), Tuple.create(Symbol.intern((String)null, "!version-num")), RT.keyword((String)null, "as"), Symbol.intern((String)null, "*attempt")}), Symbol.intern((String)null, "!relax-strict-assertions?"), Symbol.intern((String)null, "!timeout-millis"))), RT.keyword((String)null, "line"), 122, RT.keyword((String)null, "column"), 1, RT.keyword((String)null, "file"), "rpl/rama/distributed/topology/microbatch/replicate.clj"});
        const__42 = (Var)RT.var("rpl.rama.distributed.topology.microbatch.replicate", "write-transform-entries!");
        // Per this doc, the returned promise resolves once the entries are locally durable.
        // Callers must not treat it as proof of full replication.
        const__45 = (AFn)RT.map(new Object[]{RT.keyword((String)null, "doc"), "Create replog entries for microbatch transforms.\n  Return a promise that is fulfilled when replication entries are made locally\n  durable, and crucially **NOT** when entries are fully replicated/applied.", RT.keyword((String)null, "arglists"), Tuple.create(Tuple.create(Symbol.intern((String)null, "!topology-id"), Symbol.intern((String)null, "*attempt"), Symbol.intern((String)null, "*tuples"))), RT.keyword((String)null, "line"), 181, RT.keyword((String)null, "column"), 1, RT.keyword((String)null, "file"), "rpl/rama/distributed/topology/microbatch/replicate.clj"});
        const__46 = (Var)RT.var("rpl.rama.distributed.topology.microbatch.replicate", "hook:replicate-commit-entry-event-impl");
        const__49 = (AFn)RT.map(new Object[]{RT.keyword((String)null, "private"), Boolean.TRUE, RT.keyword((String)null, "arglists"), PersistentList.create(Arrays.asList(Tuple.create(Symbol.intern((String)null, "_metadata")))), RT.keyword((String)null, "line"), 226, RT.keyword((String)null, "column"), 1, RT.keyword((String)null, "file"), "rpl/rama/distributed/topology/microbatch/replicate.clj"});
        const__50 = (Var)RT.var("rpl.rama.distributed.topology.microbatch.replicate", "replicate-commit-entry-event-impl");
        const__53 = (AFn)RT.map(new Object[]{RT.keyword((String)null, "private"), Boolean.TRUE, RT.keyword((String)null, "arglists"), Tuple.create(Tuple.create(Symbol.intern((String)null, "!topology-id"), Symbol.intern((String)null, "*attempt"), Symbol.intern((String)null, "*tgids"), Symbol.intern((String)null, "!event-dag-id"), Symbol.intern((String)null, "%after-frag"), Symbol.intern((String)null, "!relax-strict-assertions?"))), RT.keyword((String)null, "line"), 228, RT.keyword((String)null, "column"), 1, RT.keyword((String)null, "file"), "rpl/rama/distributed/topology/microbatch/replicate.clj"});
        const__54 = (Var)RT.var("rpl.rama.distributed.topology.microbatch.replicate", "mk-replicate-commit-entry-event");
        const__57 = (AFn)RT.map(new Object[]{RT.keyword((String)null, "arglists"), Tuple.create(Tuple.create(Symbol.intern((String)null, "!topology-id"), Symbol.intern((String)null, "*attempt"), Symbol.intern((String)null, "*tgids"), Symbol.intern((String)null, "!event-dag-id"), Symbol.intern((String)null, "%after-frag"), Symbol.intern((String)null, "!relax-strict-assertions?"))), RT.keyword((String)null, "line"), 274, RT.keyword((String)null, "column"), 1, RT.keyword((String)null, "file"), "rpl/rama/distributed/topology/microbatch/replicate.clj"});
    }
}
