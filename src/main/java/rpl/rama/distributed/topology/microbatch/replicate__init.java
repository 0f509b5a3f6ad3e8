/*
 * Loads the Clojure namespace rpl.rama.distributed.topology.microbatch.replicate when the class is
 * initialized. The static block fills every field through __init0, pushes thread bindings for the
 * namespace and class loader, runs load(), and pops those bindings even if loading throws. load()
 * switches the current namespace with in-ns, runs the namespace's loading function and a
 * transaction step, then gives each of the twelve namespace vars its metadata map and its root
 * value in a fixed order. The Var fields and their metadata maps are the only state shared between
 * __init0 and load().
 */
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
     * These fields are written once by __init0, and load() only reads them.
     */
    public static Var inNsVar;
    /**
     * Declared as AFn but holds the Symbol made in __init0; load() casts it back to Symbol for the
     * equality check and passes it to in-ns as the namespace name.
     */
    public static AFn replicateNsSymbol;
    public static AFn clojureCoreSymbol;
    /**
     * Fields come in Var and Meta pairs: load() attaches each Meta map to its Var with setMeta
     * before binding that Var's root, so the var already carries its arglists, source position
     * and, where set, :private or :doc while its root is being computed.
     */
    public static Var microbatchPhaseTimeoutMillisVar;
    public static AFn microbatchPhaseTimeoutMillisMeta;
    public static Var createResetEntryVar;
    public static AFn createResetEntryMeta;
    public static Var createApplyEntryVar;
    public static AFn createApplyEntryMeta;
    public static Var createValueEntryVar;
    public static AFn createValueEntryMeta;
    public static Var createCommitEntryVar;
    public static AFn createCommitEntryMeta;
    public static Var attemptPathsWithOffsetsVar;
    public static AFn attemptPathsWithOffsetsMeta;
    public static Var createTransformEntriesVar;
    public static AFn createTransformEntriesMeta;
    public static Var replicateResetEntryVar;
    public static AFn replicateResetEntryMeta;
    public static Var writeTransformEntriesVar;
    public static AFn writeTransformEntriesMeta;
    public static Var hookReplicateCommitEntryEventImplVar;
    public static AFn hookReplicateCommitEntryEventImplMeta;
    public static Var replicateCommitEntryEventImplVar;
    public static AFn replicateCommitEntryEventImplMeta;
    public static Var mkReplicateCommitEntryEventVar;
    public static AFn mkReplicateCommitEntryEventMeta;

    /**
     * Must run only after __init0 has filled the fields and while *ns* has a thread binding; the
     * static block arranges both before calling it.
     */
    public static void load() {
        ((IFn)inNsVar.getRawRoot()).invoke(replicateNsSymbol);
        ((IFn)new replicate$loading__6814__auto____288215()).invoke();
        // Register the namespace unless it is clojure.core itself
        if (!((Symbol) replicateNsSymbol).equals(clojureCoreSymbol)) {
            // runInTransaction runs the callable inside a Clojure ref transaction, which retries
            // on conflict, so the callable can run more than once for a single load. The two
            // symbols compared just above have different names, so this step runs on every load.
            LockingTransaction.runInTransaction((Callable<?>) new replicate$fn__288217());
        }

        microbatchPhaseTimeoutMillisVar.setMeta((IPersistentMap)microbatchPhaseTimeoutMillisMeta);
        // Roots are bound one at a time in this order, so any code run while computing a root sees
        // a var listed further down as still unbound.
        microbatchPhaseTimeoutMillisVar.bindRoot(((IFn)new replicate$fn__288219()).invoke());
        createResetEntryVar.setMeta((IPersistentMap)createResetEntryMeta);
        createResetEntryVar.bindRoot(((IFn)new replicate$fn__288254()).invoke());
        createApplyEntryVar.setMeta((IPersistentMap)createApplyEntryMeta);
        createApplyEntryVar.bindRoot(((IFn)new replicate$fn__288283()).invoke());
        createValueEntryVar.setMeta((IPersistentMap)createValueEntryMeta);
        createValueEntryVar.bindRoot(((IFn)new replicate$fn__288312()).invoke());
        createCommitEntryVar.setMeta((IPersistentMap)createCommitEntryMeta);
        createCommitEntryVar.bindRoot(((IFn)new replicate$fn__288341()).invoke());
        attemptPathsWithOffsetsVar.setMeta((IPersistentMap)attemptPathsWithOffsetsMeta);
        // Bound directly to a new function instance rather than to the result of invoking one, so
        // the root is the function object itself; the same holds at the hook var further down.
        attemptPathsWithOffsetsVar.bindRoot(new replicate$attempt_paths_with_offsets());
        createTransformEntriesVar.setMeta((IPersistentMap)createTransformEntriesMeta);
        createTransformEntriesVar.bindRoot(((IFn)new replicate$fn__288378()).invoke());
        replicateResetEntryVar.setMeta((IPersistentMap)replicateResetEntryMeta);
        replicateResetEntryVar.bindRoot(((IFn)new replicate$fn__288754()).invoke());
        writeTransformEntriesVar.setMeta((IPersistentMap)writeTransformEntriesMeta);
        writeTransformEntriesVar.bindRoot(((IFn)new replicate$fn__288994()).invoke());
        hookReplicateCommitEntryEventImplVar.setMeta((IPersistentMap)hookReplicateCommitEntryEventImplMeta);
        // Like attempt-paths-with-offsets, the root is the function instance; every other var here
        // gets whatever its zero-argument fn returns when invoked once during load.
        hookReplicateCommitEntryEventImplVar.bindRoot(new replicate$hook_COLON_replicate_commit_entry_event_impl());
        replicateCommitEntryEventImplVar.setMeta((IPersistentMap)replicateCommitEntryEventImplMeta);
        replicateCommitEntryEventImplVar.bindRoot(((IFn)new replicate$fn__289600()).invoke());
        mkReplicateCommitEntryEventVar.setMeta((IPersistentMap)mkReplicateCommitEntryEventMeta);
        // mk-replicate-commit-entry-event is the last root bound, so its initializer runs after
        // every other var in this namespace already has a root.
        mkReplicateCommitEntryEventVar.bindRoot(((IFn)new replicate$fn__290095()).invoke());
    }

    static {
        // __init0 has to run before load(), because load() reads every field and all of
        // them are null until __init0 assigns them.
        __init0();
        // in-ns changes *ns* with set!, which works only when *ns* has a thread binding; this push
        // supplies that binding along with the class loader, otherwise the call in load() would
        // throw an IllegalStateException about changing a root binding.
        clojure.lang.Compiler.pushNSandLoader(RT.classForName("rpl.rama.distributed.topology.microbatch.replicate__init").getClassLoader());

        // The try/finally pairs the push with exactly one pop, so the namespace and loader
        // bindings are removed from the initializing thread whether load() returns or throws.
        try {
            load();
        } finally {
            Var.popThreadBindings();
        }

    }

    /**
     * Fills every field: the vars to define, the namespace symbols and each var's metadata
     * map. Each RT.var call interns the var in the named namespace, creating it unbound if it does
     * not exist yet.
     */
    public static void __init0() {
        // The root of clojure.core/in-ns is a function; load() reads it with getRawRoot and
        // invokes it with the namespace symbol to make this namespace current.
        inNsVar = RT.var("clojure.core", "in-ns");
        // Passing null as the namespace yields an unqualified symbol whose name is the full dotted
        // namespace name, which is the form in-ns expects.
        replicateNsSymbol = Symbol.intern((String)null, "rpl.rama.distributed.topology.microbatch.replicate");
        clojureCoreSymbol = Symbol.intern((String)null, "clojure.core");
        microbatchPhaseTimeoutMillisVar = RT.var("rpl.rama.distributed.topology.microbatch.replicate", "microbatch-phase-timeout-millis");
        microbatchPhaseTimeoutMillisMeta = (AFn)RT.map(new Object[]{RT.keyword((String)null, "arglists"), Tuple.create(Tuple.create(Symbol.intern((String)null, "!topology-id"))), RT.keyword((String)null, "line"), 22, RT.keyword((String)null, "column"), 1, RT.keyword((String)null, "file"), "rpl/rama/distributed/topology/microbatch/replicate.clj"});
        createResetEntryVar = RT.var("rpl.rama.distributed.topology.microbatch.replicate", "create-reset-entry");
        // :private true keeps create-reset-entry from being referred into other namespaces, so
        // callers elsewhere must reach it through its var, for example
        // #'rpl.rama.distributed.topology.microbatch.replicate/create-reset-entry.
        createResetEntryMeta = (AFn)RT.map(new Object[]{RT.keyword((String)null, "private"), Boolean.TRUE, RT.keyword((String)null, "arglists"), Tuple.create(Tuple.create(Symbol.intern((String)null, "!topology-id"), Symbol.intern((String)null, "*attempt"), Symbol.intern((String)null, "!relax-strict-assertions?"))), RT.keyword((String)null, "line"), 31, RT.keyword((String)null, "column"), 1, RT.keyword((String)null, "file"), "rpl/rama/distributed/topology/microbatch/replicate.clj"});
        createApplyEntryVar = RT.var("rpl.rama.distributed.topology.microbatch.replicate", "create-apply-entry");
        // RT.vector is used for this seven-name parameter list, where the shorter lists use
        // Tuple.create; both produce a vector, so the arglists shape is the same either way.
        createApplyEntryMeta = (AFn)RT.map(new Object[]{RT.keyword((String)null, "private"), Boolean.TRUE, RT.keyword((String)null, "arglists"), Tuple.create(RT.vector(new Object[]{Symbol.intern((String)null, "!topology-id"), Symbol.intern((String)null, "*attempt"), Symbol.intern((String)null, "!task-id"), Symbol.intern((String)null, "!tgid"), Symbol.intern((String)null, "*paths"), Symbol.intern((String)null, "*offsets"), Symbol.intern((String)null, "*diffed-transform?")})), RT.keyword((String)null, "line"), 37, RT.keyword((String)null, "column"), 1, RT.keyword((String)null, "file"), "rpl/rama/distributed/topology/microbatch/replicate.clj"});
        createValueEntryVar = RT.var("rpl.rama.distributed.topology.microbatch.replicate", "create-value-entry");
        createValueEntryMeta = (AFn)RT.map(new Object[]{RT.keyword((String)null, "private"), Boolean.TRUE, RT.keyword((String)null, "arglists"), Tuple.create(Tuple.create(Symbol.intern((String)null, "!topology-id"), Symbol.intern((String)null, "*attempt"), Symbol.intern((String)null, "!task-id"), Symbol.intern((String)null, "!tgid"), Symbol.intern((String)null, "*value"))), RT.keyword((String)null, "line"), 48, RT.keyword((String)null, "column"), 1, RT.keyword((String)null, "file"), "rpl/rama/distributed/topology/microbatch/replicate.clj"});
        createCommitEntryVar = RT.var("rpl.rama.distributed.topology.microbatch.replicate", "create-commit-entry");
        createCommitEntryMeta = (AFn)RT.map(new Object[]{RT.keyword((String)null, "private"), Boolean.TRUE, RT.keyword((String)null, "arglists"), Tuple.create(RT.vector(new Object[]{Symbol.intern((String)null, "!topology-id"), Symbol.intern((String)null, "*attempt"), Symbol.intern((String)null, "*tgids"), Symbol.intern((String)null, "!event-dag-id"), Symbol.intern((String)null, "%after-frag"), Symbol.intern((String)null, "*expected-offsets"), Symbol.intern((String)null, "!relax-strict-assertions?")})), RT.keyword((String)null, "line"), 57, RT.keyword((String)null, "column"), 1, RT.keyword((String)null, "file"), "rpl/rama/distributed/topology/microbatch/replicate.clj"});
        attemptPathsWithOffsetsVar = RT.var("rpl.rama.distributed.topology.microbatch.replicate", "attempt-paths-with-offsets");
        // Unlike the other vars, :arglists here is a list holding one vector, ([start-offset
        // attempt-paths]), rather than a vector of vectors; readers of :arglists treat both as a
        // sequence of parameter vectors.
        attemptPathsWithOffsetsMeta = (AFn)RT.map(new Object[]{RT.keyword((String)null, "private"), Boolean.TRUE, RT.keyword((String)null, "arglists"), PersistentList.create(Arrays.asList(Tuple.create(Symbol.intern((String)null, "start-offset"), Symbol.intern((String)null, "attempt-paths")))), RT.keyword((String)null, "line"), 76, RT.keyword((String)null, "column"), 1, RT.keyword((String)null, "file"), "rpl/rama/distributed/topology/microbatch/replicate.clj"});
        createTransformEntriesVar = RT.var("rpl.rama.distributed.topology.microbatch.replicate", "create-transform-entries");
        createTransformEntriesMeta = (AFn)RT.map(new Object[]{RT.keyword((String)null, "private"), Boolean.TRUE, RT.keyword((String)null, "arglists"), Tuple.create(Tuple.create(Symbol.intern((String)null, "!topo-id"), Symbol.intern((String)null, "*attempt"), Symbol.intern((String)null, "*tuples"))), RT.keyword((String)null, "line"), 88, RT.keyword((String)null, "column"), 1, RT.keyword((String)null, "file"), "rpl/rama/distributed/topology/microbatch/replicate.clj"});
        replicateResetEntryVar = RT.var("rpl.rama.distributed.topology.microbatch.replicate", "replicate-reset-entry!&");
        // The second parameter is a destructuring map: {:keys [!version-num] :as *attempt} binds
        // !version-num from the argument's :version-num key and the whole argument to *attempt.
        // This var and write-transform-entries! are the two that carry a :doc string, and neither
        // is private.
        replicateResetEntryMeta = (AFn)RT.map(new Object[]{RT.keyword((String)null, "doc"), "Emits if reset was *fully* successfully replicated. Of course success\n   implies that all replication entries in the replog at the time of\n   invocation were successfully replicated and applied, as well.\n\n   All other outcomes emit on :failed>.", RT.keyword((String)null, "arglists"), Tuple.create(Tuple.create(Symbol.intern((String)null, "!topology-id"), RT.map(new Object[]{RT.keyword((String)null, "keys"), Tuple.create(Symbol.intern((String)null, "!version-num")), RT.keyword((String)null, "as"), Symbol.intern((String)null, "*attempt")}), Symbol.intern((String)null, "!relax-strict-assertions?"), Symbol.intern((String)null, "!timeout-millis"))), RT.keyword((String)null, "line"), 122, RT.keyword((String)null, "column"), 1, RT.keyword((String)null, "file"), "rpl/rama/distributed/topology/microbatch/replicate.clj"});
        writeTransformEntriesVar = RT.var("rpl.rama.distributed.topology.microbatch.replicate", "write-transform-entries!");
        writeTransformEntriesMeta = (AFn)RT.map(new Object[]{RT.keyword((String)null, "doc"), "Create replog entries for microbatch transforms.\n  Return a promise that is fulfilled when replication entries are made locally\n  durable, and crucially **NOT** when entries are fully replicated/applied.", RT.keyword((String)null, "arglists"), Tuple.create(Tuple.create(Symbol.intern((String)null, "!topology-id"), Symbol.intern((String)null, "*attempt"), Symbol.intern((String)null, "*tuples"))), RT.keyword((String)null, "line"), 181, RT.keyword((String)null, "column"), 1, RT.keyword((String)null, "file"), "rpl/rama/distributed/topology/microbatch/replicate.clj"});
        hookReplicateCommitEntryEventImplVar = RT.var("rpl.rama.distributed.topology.microbatch.replicate", "hook:replicate-commit-entry-event-impl");
        // The single parameter named _metadata marks an argument that the function's signature
        // accepts; the metadata alone does not say whether the body uses it.
        hookReplicateCommitEntryEventImplMeta = (AFn)RT.map(new Object[]{RT.keyword((String)null, "private"), Boolean.TRUE, RT.keyword((String)null, "arglists"), PersistentList.create(Arrays.asList(Tuple.create(Symbol.intern((String)null, "_metadata")))), RT.keyword((String)null, "line"), 226, RT.keyword((String)null, "column"), 1, RT.keyword((String)null, "file"), "rpl/rama/distributed/topology/microbatch/replicate.clj"});
        replicateCommitEntryEventImplVar = RT.var("rpl.rama.distributed.topology.microbatch.replicate", "replicate-commit-entry-event-impl");
        // replicate-commit-entry-event-impl and mk-replicate-commit-entry-event share the same
        // six-name parameter list, differing in that only the impl var is private.
        replicateCommitEntryEventImplMeta = (AFn)RT.map(new Object[]{RT.keyword((String)null, "private"), Boolean.TRUE, RT.keyword((String)null, "arglists"), Tuple.create(Tuple.create(Symbol.intern((String)null, "!topology-id"), Symbol.intern((String)null, "*attempt"), Symbol.intern((String)null, "*tgids"), Symbol.intern((String)null, "!event-dag-id"), Symbol.intern((String)null, "%after-frag"), Symbol.intern((String)null, "!relax-strict-assertions?"))), RT.keyword((String)null, "line"), 228, RT.keyword((String)null, "column"), 1, RT.keyword((String)null, "file"), "rpl/rama/distributed/topology/microbatch/replicate.clj"});
        mkReplicateCommitEntryEventVar = RT.var("rpl.rama.distributed.topology.microbatch.replicate", "mk-replicate-commit-entry-event");
        // mk-replicate-commit-entry-event carries no :private key, so it can be referred into
        // other namespaces, along with the other vars in this namespace that have no :private key.
        mkReplicateCommitEntryEventMeta = (AFn)RT.map(new Object[]{RT.keyword((String)null, "arglists"), Tuple.create(Tuple.create(Symbol.intern((String)null, "!topology-id"), Symbol.intern((String)null, "*attempt"), Symbol.intern((String)null, "*tgids"), Symbol.intern((String)null, "!event-dag-id"), Symbol.intern((String)null, "%after-frag"), Symbol.intern((String)null, "!relax-strict-assertions?"))), RT.keyword((String)null, "line"), 274, RT.keyword((String)null, "column"), 1, RT.keyword((String)null, "file"), "rpl/rama/distributed/topology/microbatch/replicate.clj"});
    }
}
