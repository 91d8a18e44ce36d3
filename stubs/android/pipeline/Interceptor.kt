// The view-inflation library's interceptor type under the name the app imports: ViewPump's own (served).
package pipeline

typealias Interceptor = dev.b3nedikt.viewpump.Interceptor
